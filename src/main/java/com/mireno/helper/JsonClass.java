/*
 * Four overloads fetch text for a URL and parse it into a JSONObject, returning null when fetching
 * or parsing throws, so callers must check for null. Two of them read through Cache.getPage and
 * one through Cache.getXmlFromUrl2 with a context and a minutes value. The overload taking a
 * Context ignores the context and goes straight to the network with Apache HttpClient.
 */
package com.mireno.helper;

import android.content.Context;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * It's get json from server
 *
 */
public class JsonClass {
    /**
     * if http connection
     *
     * @param URL
     * @return json object
     */
    public JSONObject Getresponse(String URL) {
        // Stays null if any step throws, because the catch block only swallows the exception.
        JSONObject jObjects = null;
        try {
            Cache cache = new Cache();
            String jsonStr = cache.getPage(URL);
            jObjects = new JSONObject(jsonStr);
        } catch (Exception e) {
        }

        return jObjects;
    }

    /**
     * if http connection
     *
     * @param URL
     * @return json object
     */
    public JSONObject Getresponse(String URL, Context contxt) {
        JSONObject jObjects = null;
        try {
            // The connect and socket timeouts are both 3000 ms, so a stalled server makes execute
            // or the body read throw and the method returns null.
            HttpParams httpParameters = new BasicHttpParams();
            int timeoutConnection = 3000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 3000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            DefaultHttpClient client = new DefaultHttpClient(httpParameters);

            HttpGet httpGet = new HttpGet(URL);
            HttpResponse httpResponse = client.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
            // The whole response body is read into one string before parsing.
            String jsonString = EntityUtils.toString(httpEntity);
            jObjects = new JSONObject(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jObjects;
    }

    /**
     * if http connection
     *
     * @param URL
     * @return json object
     */
    public JSONObject Getresponse(String URL, boolean encode) {
        JSONObject jObjects = null;
        try {
            Cache cache = new Cache();
            String jsonStr = Helping2.convert(cache.getPage(URL));
            // An empty converted page becomes "{}", so this overload returns an empty JSONObject
            // for an empty body, while a null from convert throws here and yields null.
            if (jsonStr.equals(""))
                jsonStr = "{}";
            jObjects = new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jObjects;
    }

    /**
     * if http connection
     *
     * @param URL
     * @param mcontxt
     * @param minutes
     * @return json object
     */
    public JSONObject Getresponse2(String URL, Context mcontxt, int minutes) {
        JSONObject jObjects = null;
        try {
            Cache cache = new Cache();
            // The context and minutes are passed unchanged to the cache call.
            String jsonStr = cache.getXmlFromUrl2(URL, mcontxt, minutes);
            jObjects = new JSONObject(jsonStr);
        } catch (Exception e) {
        }

        return jObjects;
    }
}
