package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the Play services advertising id client, which needs Play services on a phone. It
 * holds one random id for the device and the user's limit-ad-tracking choice, off unless a test
 * sets it.
 */
public class AdvertisingIdClient {
    private static final String deviceId = UUID.randomUUID().toString();
    private static boolean limitAdTracking = false;

    public static void setLimitAdTrackingEnabled(boolean enabled) {
        limitAdTracking = enabled;
    }

    /**
     * Returns at once and never throws here; the library blocks, refuses the main thread, and can
     * throw.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info(deviceId, limitAdTracking);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
