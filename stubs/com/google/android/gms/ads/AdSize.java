package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdSize: an ad service that can't be reached here. It only names
 * the banner size that MainActivity asks for.
 */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
