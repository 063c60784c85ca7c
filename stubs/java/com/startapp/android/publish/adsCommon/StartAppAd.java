// Stand-in for the StartApp SDK (ads are not rebuilt here): an interstitial that loads when the
// SDK was started with a non-empty app id, reports on the main looper, and logs when shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

    public enum AdMode {
        AUTOMATIC
    }

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    public boolean loadAd(AdMode mode, final AdEventListener listener) {
        final boolean loaded = StartAppSDK.appId != null && !StartAppSDK.appId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (loaded) {
                    listener.onReceiveAd(StartAppAd.this);
                } else {
                    listener.onFailedToReceiveAd(StartAppAd.this);
                }
            }
        });
        return true;
    }

    public boolean show() {
        Log.i("Ads", "startapp interstitial shown");
        return true;
    }

    public boolean showAd() {
        return show();
    }
}
