/*
 * Singleton wrapper around one Audience Network interstitial ad. init initializes the SDK, creates
 * the ad, attaches a listener and starts the first load. show displays the ad only when it is
 * loaded and not invalidated. isAdReady applies the same test and starts a new load when it fails.
 * After an ad is dismissed the listener loads the next one.
 */
package com.peltatec.flashlight.tools.torch;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialAdManager {

    public static InterstitialAdManager getInstance() {
        return InterstitialAdManagerHolder.instance;
    }

    private InterstitialAd interstitialAd;

    private InterstitialAdManager() {

    }

    /**
     * Returns silently when init has not run or the ad is not ready, and does not start a load
     * itself.
     */
    public void show() {
        if (interstitialAd == null) return;
        if (!interstitialAd.isAdLoaded()) return;
        if (interstitialAd.isAdInvalidated()) return;
        interstitialAd.show();
    }

    public void init(Context appContext) {
        AudienceNetworkAds.initialize(appContext);
        AdSettings.setIntegrationErrorMode(
                AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);


        interstitialAd = new InterstitialAd(appContext, "YOUR_PLACEMENT_ID");
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                DebugLog.log("Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                DebugLog.log("Interstitial ad dismissed.");
                // Reloading on dismiss gets a fresh ad ready for the next show.
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                DebugLog.log("Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                DebugLog.log("Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                DebugLog.log("Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                DebugLog.log("Interstitial ad impression logged!");
            }
        };
        interstitialAd.setAdListener(interstitialAdListener);

        interstitialAd.loadAd();

    }

    /**
     * Requires init to have run, since it reads interstitialAd without a null check.
     */
    public boolean isAdReady() {
        boolean result =  interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated();
        if (!result) {
            // Each call while an ad is not ready issues another loadAd.
            interstitialAd.loadAd();
        }
        return result;
    }

    // singleton
    private static class InterstitialAdManagerHolder {
        private static final InterstitialAdManager instance = new InterstitialAdManager();
    }

}
