// Stand-in for the AdColony SDK (ads are not rebuilt here): keeps the app and zone ids it was
// configured with.
package com.jirbo.adcolony;

import android.app.Activity;

public class AdColony {
    static String appId;
    static String[] zoneIds = new String[0];

    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
        AdColony.appId = appId;
        AdColony.zoneIds = zoneIds;
    }
}
