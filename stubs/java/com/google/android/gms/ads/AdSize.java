// Stand-in for the Google Mobile Ads SDK (ads are not rebuilt here): the banner sizes AdmobAds uses.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
