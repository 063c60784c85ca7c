/*
 * Fetches JSON in the background and appends the records found under a result/data path to a
 * caller-owned list of string maps, then reports back through ServiceData.OnComplete. execute
 * takes two strings: the URL and an integer in text form, both handed to JsonClass.Getresponse2. A
 * progress dialog is shown from onPreExecute until onPostExecute. A null response only shows a
 * "Network Problem..." toast and makes no callback.
 */
package com.mireno.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.mireno.helper.JsonClass;
import com.mireno.helper.ServiceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenericAsyncTask extends AsyncTask<String, Void, JSONObject> {

    Context mcontext;
    ProgressDialog pd;
    ServiceData mActivity;
    ArrayList<HashMap<String, String>> mData;
    /**
     * The default path is result then data; the five-argument constructor replaces both keys.
     */
    String mNode1 = "result", mNode2 = "data";
    /**
     * Becomes true only when the parsed array holds at least one record; it is passed to
     * OnComplete.
     */
    boolean is_next = false;

    public GenericAsyncTask(Context contxt, ServiceData act, ArrayList<HashMap<String, String>> data) {
        mData = data;
        mcontext = contxt;
        mActivity = act;
    }

    public GenericAsyncTask(Context contxt, ServiceData act, ArrayList<HashMap<String, String>> data, String node1, String node2) {
        mData = data;
        mcontext = contxt;
        mActivity = act;
        mNode1 = node1;
        mNode2 = node2;
    }

    @Override
    protected void onPreExecute() {
        pd = ProgressDialog.show(mcontext, "Please wait", "Loading...");
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        JSONObject rep;
        JsonClass j = new JsonClass();
        // params[1] must parse as an int, or Integer.parseInt throws NumberFormatException on the
        // background thread.
        rep = j.Getresponse2(params[0], mcontext, Integer.parseInt(params[1]));
        return rep;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        try {
            // Any error while dismissing the dialog is ignored, so the result is still processed.
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        } catch (IllegalArgumentException ignored) {
        } catch (Exception ignored) {
        }
        if (result != null) {
            try {
                jsonToMap(result);
                mActivity.OnComplete(is_next);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(mcontext, "Network Problem...", Toast.LENGTH_SHORT).show();
        }
    }

    public void jsonToMap(JSONObject jObject) throws JSONException {
        JSONArray data;
        // The data node may be an array or a single object; a lone object is wrapped in a
        // one-element array so both go through one loop, e.g. {"result":{"data":{"id":"1"}}}
        // yields one map with id "1".
        Object inter = jObject.getJSONObject(mNode1).get(mNode2);
        if (inter instanceof JSONArray) {
            data = jObject.getJSONObject(mNode1).getJSONArray(mNode2);
        } else {
            data = new JSONArray();
            data.put(jObject.getJSONObject(mNode1).getJSONObject(mNode2));
        }

        if (data.length() > 0) {
            is_next = true;
        }
        for (int i = 0; i < data.length(); i++) {
            HashMap<String, String> map = new HashMap<>();
            JSONObject jobj = data.getJSONObject(i);
            @SuppressWarnings("unchecked")
            Iterator<String> keys = jobj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString turns each value into a string, so numbers and nested JSON are stored
                // as text.
                String value = jobj.getString(key);
                map.put(key, value);
            }
            mData.add(map);
        }
    }

}
