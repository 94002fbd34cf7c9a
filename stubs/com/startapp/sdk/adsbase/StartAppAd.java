package com.startapp.sdk.adsbase;

import android.content.Context;

/**
 * Stand-in for the StartApp interstitial: showAd only counts the ads a screen asked for. Nothing
 * goes to the network and nothing is shown.
 */
public class StartAppAd {
    public static int shown;

    public static void showAd(Context context) {
        shown++;
    }
}
