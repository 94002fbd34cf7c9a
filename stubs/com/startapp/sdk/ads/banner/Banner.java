package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the StartApp banner: a plain grey placeholder that says where the banner goes.
 * Nothing goes to the network.
 */
public class Banner extends TextView {

    public Banner(Context context) {
        super(context);
        setText("Banner ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding * 4, padding, padding * 4, padding);
    }
}
