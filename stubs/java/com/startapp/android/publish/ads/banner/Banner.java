// Stand-in for the StartApp SDK (ads are not rebuilt here): a banner that is a plain view.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    public Banner(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 140, 0));
        setMinimumHeight(50);
    }
}
