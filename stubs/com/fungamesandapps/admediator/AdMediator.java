/*
 * Stand-in for the AdMediator ad library. No ad network is reached: showInterstitial logs the
 * interstitial and, when asked to leave after it, finishes the activity given to initAdNetworks,
 * as back would.
 */
package com.fungamesandapps.admediator;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;

public class AdMediator {
    private static final String TAG = "AdMediator";

    private Activity activity;

    public void initAdNetworks(String appPackage, Activity activity, boolean testMode) throws IOException {
        this.activity = activity;
    }

    public void showInterstitial(boolean finishAfter) {
        Log.i(TAG, "interstitial shown" + (finishAfter ? ", leaving the screen" : ""));
        if (finishAfter && activity != null) {
            activity.finish();
        }
    }
}
