package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Audience Network's entry point: an ad service that can't be reached here. It
 * initializes nothing.
 */
public class AudienceNetworkAds {

    /**
     * Empty; the SDK initializes.
     */
    public static void initialize(Context context) {
    }
}
