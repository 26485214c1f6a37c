/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd. No ad service is reached: loadAd marks
 * the ad loaded and tells the listener, and show only logs that the interstitial was shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";

    private AdListener adListener;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * This load always succeeds and calls onAdLoaded before returning, whereas the real SDK loads
     * over the network, reports later and may call onAdFailedToLoad.
     */
    public void loadAd(AdRequest adRequest) {
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * This only logs; the real show displays a full-screen ad.
     */
    public void show() {
        Log.i(TAG, "interstitial shown for " + adUnitId);
    }
}
