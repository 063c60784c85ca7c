/*
 * Fetches app settings from the server, copies them into public statics (ad ids, ratios, rate URL,
 * email, button text, status flags) for the rest of the app, then opens MainActivity with the raw
 * response and a flag and finishes the current activity. When either status is "true" and a
 * package list comes back, it collects the listed packages missing from the device, rebuilds the
 * URL with them as "n" and starts a new PopUpTask, returning before any launch. That new task runs
 * the same checks on its own response.
 */
package com.mireno.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.Toast;

import com.mireno.helper.Helping2;
import com.mireno.helper.JsonClass;

import live.bangla.radio.offline.record.MainActivity;
import live.bangla.radio.offline.record.Splash;

import org.json.JSONObject;

public class PopUpTask extends AsyncTask<String, Void, JSONObject> {

    public static String Agent = "", Facebook_intesterial, Facebook_banner;
    public static String Domain_Url, Dev_id, App_id,Admob_interstitial,Admob_banner,Adcolony_Zoneid,Adcolony_Appid;
    public static String[] Banner_Ratio, Interestitial_Ratio;
    public static String Rate_url, Email_id, btn_text;
    public static String status_start, status_end;
    /**
     * Built when the class is initialised from the Splash and country code values of that moment;
     * onPostExecute replaces it before a re-run.
     */
    public static String url = "http://apps.maker.example/bangla_radio/popup.php?id=" +
            Splash.imei_no + "&c=" + GetCountryCode.CountryCode+"&p="+Splash.package_name+"&v="+Splash.v;
    /**
     * Static, so every instance, the re-run included, uses the most recent context given.
     */
    static Context mcontxt;
    ProgressDialog pd;
    String not_installed_packs;
    /**
     * Stays false unless status_start is "true" and the package list is empty; it is sent to
     * MainActivity as "Flag".
     */
    boolean flag = false;

    public PopUpTask(Context contxt) {
        mcontxt = contxt;
    }

    @Override
    protected void onPreExecute() {
        pd = ProgressDialog.show(mcontxt, "Please wait", "Loading...");
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        JSONObject rep;
        JsonClass j = new JsonClass();
        rep = j.Getresponse2(url, mcontxt, 0);
        return rep;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        pd.dismiss();
        if (result != null) {
            try {
                new Helping2(mcontxt);
                JSONObject jobj = result.getJSONObject("result");

                status_start = jobj.getString("status_start");
                status_end = jobj.getString("status_end");

                Admob_banner = jobj.getString("admob_banner");
                Admob_interstitial = jobj.getString("admob_intesterial");

                Adcolony_Appid = jobj.getString("adcolony_appid");
                Adcolony_Zoneid = jobj.getString("adcolony_zoneid");

                Facebook_banner = jobj.getString("facebook_banner");
                Facebook_intesterial = jobj.getString("facebook_intesterial");

                Dev_id = jobj.getString("startapp_developer");
                App_id = jobj.getString("startapp_appid");

                // Comma-separated ratios become arrays, e.g. "1,2" gives {"1","2"}.
                Banner_Ratio = jobj.getString("banner_ratio").split(",");
                Interestitial_Ratio = jobj.getString("intesterial_ratio").split(",");

                Domain_Url = Helping2.convert(jobj.getString("domain"));
                Agent = Helping2.convert(jobj.getString("agent"));
                Rate_url = jobj.getString("rate_url");

                Email_id = jobj.getString("email");
                btn_text = jobj.getString("btn_text");
                
                String packages = jobj.getString("packages");

                // Either status being "true" triggers the package check; with both false, flag
                // stays false.
                if (status_start.equals("true") || status_end.equals("true")) {
                    if (!packages.equals("")) {
                        not_installed_packs = "";
                        String[] mypacks = packages.split(",");
                        for (int i = 0; i < mypacks.length; i++) {

                            // Example: packages "a,b,c" with only b installed gives
                            // not_installed_packs "a,c".
                            if (!appInstalledOrNot(mypacks[i])) {
                                if (not_installed_packs.equals("")) {
                                    not_installed_packs = mypacks[i];
                                } else {
                                    not_installed_packs = not_installed_packs + "," + mypacks[i];
                                }
                            }
                        }
                        // Ask again, reporting the listed packages that are not installed
                        url = "http://apps.maker.example/bangla_radio/popup.php?id=" + Splash.imei_no +
                                "&c=" + GetCountryCode.CountryCode + "&p=" + Splash.package_name + "&v=" + Splash.v + "&n=" + not_installed_packs;
                        new PopUpTask(mcontxt).execute();
                        // Returning here leaves launching MainActivity to the new task.
                        return;
                    }
                    else {
                        if(status_start.equals("true")){
                            flag = true;
                        }
                    }
                }
            } catch (Exception e) {}
        } else {
            Toast.makeText(mcontxt, "Couldn't connect to server...",
                    Toast.LENGTH_SHORT).show();
        }

        // A null result is sent as an empty "Result" string.
        Intent i = new Intent(mcontxt,MainActivity.class);
        if (result != null) {
            i.putExtra("Result", result.toString());
        } else {
            i.putExtra("Result","");
        }
        i.putExtra("Flag",flag);
        // The context is cast to Activity and finished, so it must be an Activity.
        mcontxt.startActivity(i);
        ((Activity)mcontxt).finish();
    }

    /**
     * Asks PackageManager for the package; NameNotFoundException means it is not installed, giving
     * false.
     */
    public boolean appInstalledOrNot(String uri) {
        PackageManager pm = mcontxt.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

}
