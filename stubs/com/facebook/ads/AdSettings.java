package com.facebook.ads;

/**
 * Stand-in for Audience Network's AdSettings: an ad service that can't be reached here. The mode
 * is accepted and changes nothing.
 */
public class AdSettings {

    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE
    }

    /**
     * Mode ignored, unlike Audience Network.
     */
    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }
}
