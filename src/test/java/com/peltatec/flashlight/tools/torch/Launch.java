/*
 * Test helpers that the other tests share. start registers the camera with the shadow
 * CameraManager before building the activity, so the app finds it at creation. torchOn, imageOf
 * and waitUntil read results and wait for work posted to the main looper.
 */
package com.peltatec.flashlight.tools.torch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.util.function.BooleanSupplier;

/**
 * Starts the app as the launcher does, on a phone with one back camera that has a flash, and
 * reads what the app did to it.
 */
final class Launch {
    /**
     * start registers the camera under this ID and torchOn reads the same one.
     */
    static final String CAMERA_ID = "0";

    static ActivityController<MainActivity> start() {
        Context app = RuntimeEnvironment.getApplication();
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera(CAMERA_ID, characteristics);
        // Using the launcher's intent also checks the manifest: the assert fails unless the
        // launcher entry is MainActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the activity is fully shown
        // when this returns.
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    static boolean torchOn() {
        Context app = RuntimeEnvironment.getApplication();
        // Reads the torch mode last set on CAMERA_ID.
        return shadowOf(app.getSystemService(CameraManager.class)).getTorchMode(CAMERA_ID);
    }

    static int imageOf(ImageView view) {
        // Returns the resource ID the drawable was built from, for comparison with R.drawable
        // values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Runs the main looper until the condition holds or the time is up; says which. */
    static boolean waitUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        // Uses a wall-clock deadline. Each round runs all due main-looper tasks, checks the
        // condition, then sleeps 10 ms so other threads can post results.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(10);
        }
        // With millis of 0 or less the condition is never checked.
        return false;
    }
}
