/*
 * Stand-in for the Google Mobile Ads SDK's AdListener: callbacks that do nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only onAdLoaded is declared here; the real AdListener also has onAdFailedToLoad, onAdClosed
     * and others.
     */
    public void onAdLoaded() {
    }
}
