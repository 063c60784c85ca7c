// Stand-in for the StartApp SDK (ads are not rebuilt here): an ad.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
