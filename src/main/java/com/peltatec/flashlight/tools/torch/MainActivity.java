/*
 * Main torch screen. It sizes its images from the screen height, adds a bottom banner ad, and
 * binds itself to the shared TorchController, which receives lifecycle, back-key and permission
 * events. onResume starts the controller's sensor listening each time and turns the torch on only
 * the first time. onPause stops the controller and onDestroy releases it, and IronSource is told
 * of each pause and resume.
 */
package com.peltatec.flashlight.tools.torch;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ironsource.mediationsdk.IronSource;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends Activity {

    /**
     * Static and shared by every instance of the activity, and each new instance binds itself in
     * onCreate.
     */
    public static TorchController controller = TorchController.getInstance();

    private void setupLayout() {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Example: with heightPixels 1800, huodeng_top is 1800*3/18 - 40 = 260 px square,
            // huodeng_bottom 220, line_middle 260, button_on_off 1800*4/18 - 40 = 360 and
            // button_on_off_middle 310.
            int screenHeight = metrics.heightPixels;
            ImageView huodeng_top = findViewById(R.id.huodeng_top);
            ViewGroup.LayoutParams huodeng_top_params = huodeng_top.getLayoutParams();
            huodeng_top_params.height = screenHeight * 3 / 18 - 40;
            huodeng_top_params.width = huodeng_top_params.height;
            huodeng_top.setLayoutParams(huodeng_top_params);

            ImageView huodeng_bottom = findViewById(R.id.huodeng_bottom);
            ViewGroup.LayoutParams huodeng_bottom_params = huodeng_bottom.getLayoutParams();
            huodeng_bottom_params.height = huodeng_bottom_params.width = huodeng_top_params.height - 40;
            huodeng_bottom.setLayoutParams(huodeng_bottom_params);


            ImageView line_middle = findViewById(R.id.line_middle);
            ViewGroup.LayoutParams line_middle_params = line_middle.getLayoutParams();
            line_middle_params.width = line_middle_params.height = huodeng_top_params.height;
            line_middle.setLayoutParams(line_middle_params);

            ImageView button_on_off = findViewById(R.id.button_on_off);
            ViewGroup.LayoutParams button_on_off_params = button_on_off.getLayoutParams();
            button_on_off_params.height = screenHeight * 4 / 18 - 40;
            button_on_off_params.width = button_on_off_params.height;
            button_on_off.setLayoutParams(button_on_off_params);


            ImageView button_on_off_middle = findViewById(R.id.button_on_off_middle);
            ViewGroup.LayoutParams button_on_off_middle_params = button_on_off_middle.getLayoutParams();
            button_on_off_middle_params.width = button_on_off_middle_params.height = button_on_off_params.height - 50;
            button_on_off_middle.setLayoutParams(button_on_off_middle_params);


            // The banner spans the container's width, wraps its height and sits at the container's
            // bottom.
            RelativeLayout adLayout = findViewById(R.id.adContainer);
            RelativeLayout.LayoutParams adParams =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adLayout.addView(adView, adParams);

            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // Both callbacks only call super, so load results change nothing on this screen.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });
            adView.loadAd(adRequest);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        IronSource.setAdaptersDebug(true);
        try {
            setupLayout();
            // Runs after setupLayout, so the controller is bound to an activity whose views are
            // already sized.
            controller.bindActivity(this);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            controller.release();
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // For the back key, the controller decides, and its return value is reported as
            // whether the key was handled.
            if ((keyCode == KeyEvent.KEYCODE_BACK)
                    && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                return controller.handleBackPress();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // Reached for other keys, or when the controller throws, so the default key handling
        // applies.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Called outside the try, so IronSource hears of the pause even if the controller's stop
        // fails.
        IronSource.onPause(this);
        try {
            super.onPause();
            controller.stop();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Forwards the results so EasyPermissions can call back on the controller.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this, controller);
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Per instance, so a recreated activity turns the torch on again on its own first resume.
     */
    boolean firstResume = true;

    @Override
    protected void onResume() {
        IronSource.onResume(this);
        try {
            super.onResume();
            // Sensor listening is started on every resume, not just the first.
            controller.startSensorListening();
            if (firstResume) {
                firstResume = false;
                controller.turnOn();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
