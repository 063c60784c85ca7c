// Stand-in for the Facebook Audience Network SDK (ads are not rebuilt here): a load error.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
