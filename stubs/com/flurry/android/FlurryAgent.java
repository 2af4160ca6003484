package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics SDK, whose server can't be reached from here. The builder takes
 * its settings and starts nothing.
 */
public class FlurryAgent {

    public static class Builder {

        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        /**
         * Starts nothing here, unlike Flurry, which begins analytics.
         */
        public void build(Context context, String apiKey) {
        }
    }
}
