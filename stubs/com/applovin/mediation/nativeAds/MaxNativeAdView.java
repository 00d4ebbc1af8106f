// Stand-in for the AppLovin MAX ad SDK, which no registry serves: a plain view that shows a
// placeholder with the word "Ad".
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {

    public MaxNativeAdView(Context context) {
        super(context);
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setMinHeight(240);
        placeholder.setBackgroundColor(Color.rgb(0xBB, 0xDE, 0xFB));
        addView(placeholder);
    }
}
