/*
 * Writes debug messages at error level under one fixed log tag.
 */
package com.peltatec.flashlight.tools.torch;

import android.util.Log;

public class DebugLog {

    public static void log(String msg) {
        Log.e("L2_log", msg);
    }
}
