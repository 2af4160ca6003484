package com.ironsource.mediationsdk;

import android.app.Activity;

/**
 * Stand-in for the IronSource mediation SDK: an ad service that can't be reached here. Its
 * lifecycle calls do nothing.
 */
public class IronSource {

    public static void setAdaptersDebug(boolean enabled) {
    }

    /**
     * Does nothing; the SDK tracks activity lifecycle.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
