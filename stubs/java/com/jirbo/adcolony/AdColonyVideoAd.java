// Stand-in for the AdColony SDK (ads are not rebuilt here): a video ad that is ready when AdColony
// was configured with a non-empty app id and zone id; logs when shown.
package com.jirbo.adcolony;

import android.util.Log;

public class AdColonyVideoAd {

    public boolean isReady() {
        return AdColony.appId != null && !AdColony.appId.isEmpty()
                && AdColony.zoneIds.length > 0 && AdColony.zoneIds[0] != null && !AdColony.zoneIds[0].isEmpty();
    }

    public void show() {
        Log.i("Ads", "adcolony video shown");
    }
}
