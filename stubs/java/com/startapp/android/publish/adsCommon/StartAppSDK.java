// Stand-in for the StartApp SDK (ads are not rebuilt here): keeps the ids it was started with.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {
    static String appId;

    public static void init(Activity activity, String developerId, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }
}
