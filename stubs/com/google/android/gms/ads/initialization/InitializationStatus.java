package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' InitializationStatus: an ad service that can't be reached here.
 */
public interface InitializationStatus {
}
