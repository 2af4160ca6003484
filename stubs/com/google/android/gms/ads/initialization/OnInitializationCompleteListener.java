package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' initialization callback: an ad service that can't be reached
 * here.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
