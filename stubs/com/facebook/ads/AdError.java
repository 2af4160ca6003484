/*
 * Lacks the real AdError's error code.
 */
package com.facebook.ads;

/**
 * Stand-in for Audience Network's AdError: an ad service that can't be reached here. The
 * stand-in ads always fill, so none is ever made.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
