package com.facebook.ads;

/**
 * Stand-in for Audience Network's Ad: an ad service that can't be reached here.
 */
public interface Ad {
}
