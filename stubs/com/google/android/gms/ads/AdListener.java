package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: an ad service that can't be reached here. Each
 * callback does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClosed() {
    }
}
