/*
 * Fetches pages over HTTP with the app's user agent and basic-auth credentials read from
 * Helping2's static fields. getPage does a plain GET and returns null on any error. getXmlFromUrl2
 * first serves a stored copy from DBCache if one lies within the given minutes. Otherwise it
 * POSTs, stores a 200 reply with the current time, and on any other status or exception returns
 * the newest stored copy regardless of age, or null.
 */
package com.mireno.helper;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Time;

import com.mireno.asynctasks.PopUpTask;
import com.mireno.database.DBCache;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class Cache {

	public String getPage(String url) {

		// Stays null when the request or body read throws.
		String xml = null;
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			httpClient.getParams().setParameter("http.useragent", PopUpTask.Agent);
			httpClient.getCredentialsProvider().setCredentials(
					AuthScope.ANY,
					new UsernamePasswordCredentials(Helping2.admob_id,
							Helping2.start_app_id));
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			xml = EntityUtils.toString(httpEntity);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return xml;

	}

	public String getXmlFromUrl2(String url, Context context, int minutes) {
		String xml = null;
		DBCache db = new DBCache(context);
		db.open();
		Cursor c;
		Time now = new Time();
		now.setToNow();
		int current_seconds = (int) (now.toMillis(false) / 1000);
		// Cutoff time in seconds; with minutes = 10 and now = 1,000,000 s the cutoff is 999,400.
		int seconds = current_seconds - (minutes * 60);

		c = db.getRecordsByTime(url, seconds);
		// A hit here skips the network entirely.
		if (c.getCount() > 0) {
			// return offline result
			c.moveToFirst();
			xml = c.getString(c.getColumnIndex("result"));
			c.close();
			db.close();
		} else {
			// Closed before the network call; c is reassigned below only on the fallback paths.
			c.close();
			// return and update online result
			try {
				HttpPost httpPost = new HttpPost(url);
				HttpParams httpParameters = new BasicHttpParams();

				int timeoutConnection = 30000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);

				int timeoutSocket = 30000;
				HttpConnectionParams
						.setSoTimeout(httpParameters, timeoutSocket);

				HttpClient httpClient = new DefaultHttpClient(httpParameters);
				httpClient.getParams().setParameter("http.useragent", PopUpTask.Agent);
				((DefaultHttpClient) httpClient).getCredentialsProvider()
						.setCredentials(
								AuthScope.ANY,
								new UsernamePasswordCredentials(Helping2.admob_id,
										Helping2.start_app_id));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				// Any non-200 status, redirects included, goes to the stored copy.
				if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					c = db.getRecordsByUrl(url);
					if (c.getCount() > 0) {
						// return offline result
						c.moveToFirst();
						xml = c.getString(c.getColumnIndex("result"));
						c.close();
						db.close();
						return xml;
					} else {
						c.close();
						db.close();
						return null;
					}
				} else {
					HttpEntity httpEntity = httpResponse.getEntity();
					xml = EntityUtils.toString(httpEntity);
					// Deleting first keeps a single stored row per url, stamped with this
					// request's time.
					db.deleteRecordsByUrl(url);
					db.insertRecords(url, xml, current_seconds);

				}
			} catch (Exception e) {
				// Network failure or timeout: any stored copy is returned whatever its age.
				c = db.getRecordsByUrl(url);
				if (c.getCount() > 0) {
					// return offline result
					c.moveToFirst();
					xml = c.getString(c.getColumnIndex("result"));
					c.close();
					db.close();
					return xml;
				} else {
					c.close();
					db.close();
					return null;
				}
			}

			db.close();
		}

		return xml;
	}

}
