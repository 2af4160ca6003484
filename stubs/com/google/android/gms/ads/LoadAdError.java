package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' LoadAdError: an ad service that can't be reached here. The
 * stand-in ads always fill, so none is ever made.
 */
public class LoadAdError {
}
