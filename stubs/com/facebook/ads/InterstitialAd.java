package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Audience Network's interstitial: an ad service that can't be reached here. A load
 * fills at once; show displays it, logs the impression, dismisses it and uses the ad up.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded = false;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fills synchronously; the real load is asynchronous and may fail through onError.
     */
    public void loadAd() {
        loaded = true;
        if (listener != null) listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public void show() {
        loaded = false;
        if (listener == null) return;
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
    }
}
