/*
 * Looks up the device's country code from an IP lookup service and stores it in a static field,
 * then starts PopUpTask whether the lookup succeeded or not.
 */
package com.mireno.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.mireno.helper.JsonClass;

import org.json.JSONObject;

public class GetCountryCode extends AsyncTask<String, Void, JSONObject> {
	
	Context mcontext;
	
	/**
	 * Stays empty when the response is null or has no "countryCode".
	 */
	public static String CountryCode = "";
	String url = "http://ip-api.com/json";
	
	public GetCountryCode(Context context) {
		mcontext = context;
	}
	@Override
	protected void onPreExecute() {
	}
	@Override
	protected JSONObject doInBackground(String... params) {
		JSONObject rep;
		JsonClass j = new JsonClass();
		rep = j.Getresponse(url, mcontext);
		return rep;
	}
	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		if(result!=null){
			try {
				CountryCode = result.getString("countryCode");
				new PopUpTask(mcontext).execute();
			} catch (Exception e) {new PopUpTask(mcontext).execute();}
		}else{
			new PopUpTask(mcontext).execute();
		}
	}
}
