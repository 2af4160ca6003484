/*
 * At application start, installs MultiDex, builds the Flurry analytics agent, then starts the
 * Audience Network interstitial manager and the Google Mobile Ads SDK.
 */
package com.peltatec.flashlight.tools.torch;

import android.app.Application;

import androidx.multidex.MultiDex;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);
        // Flurry setup is wrapped so that any failure there is only printed and the ad setup below
        // still runs.
        try {
            FlurryAgent.Builder builder = new FlurryAgent.Builder();
            builder.withLogEnabled(true);
            builder.build(getApplicationContext(), "YOUR_FLURRY_API_KEY");
        } catch (Throwable t) {
            t.printStackTrace();
        }
       InterstitialAdManager.getInstance().init(getApplicationContext());
        // The completion callback is empty, so nothing here waits for the SDK to be ready.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }
}
