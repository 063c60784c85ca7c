// Stand-in for the StartApp SDK (ads are not rebuilt here): a banner that is a plain view.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Banner extends FrameLayout {

    public Banner(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 140, 0));
        TextView label = new TextView(context);
        label.setText("StartApp banner");
        label.setTextColor(Color.WHITE);
        label.setPadding(16, 16, 16, 16);
        addView(label);
    }
}
