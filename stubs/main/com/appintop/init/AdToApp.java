/*
 * Stand-in for the AdToApp ad SDK, which no package registry serves: it shows no ads; with
 * logging on it logs, under the tag "AdToApp", each ad it was asked to show.
 */
package com.appintop.init;

import android.app.Activity;
import android.util.Log;

public class AdToApp {
    private static final String TAG = "AdToApp";
    private static String adTypes;
    private static boolean logging;

    public static void initializeSDK(Activity activity, String types) {
        adTypes = types;
    }

    public static void setLogging(boolean enabled) {
        logging = enabled;
    }

    public static void showInterstitialAd() {
        if (logging) {
            Log.i(TAG, "showInterstitialAd (" + adTypes + ")");
        }
    }
}
