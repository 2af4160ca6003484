/*
 * Tests two MainActivity behaviours. Launch asks for CAMERA and a denial asks again; a press of
 * the power button then leaves the torch off until a grant lights it. TorchController listens to
 * the orientation sensor only while the activity is resumed, and it turns the arrow view opposite
 * to the azimuth.
 */
package com.peltatec.flashlight.tools.torch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class PermissionAndCompassTest {
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    @Test
    public void aDeniedCameraPermissionIsAskedAgainAndAGrantLightsTheTorch() {
        MainActivity activity = Launch.start().get();
        // Launch alone makes the request; its request code is reused for the answers.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(CAMERA, asked.requestedPermissions);

        activity.onRequestPermissionsResult(asked.requestCode, CAMERA, new int[] {PackageManager.PERMISSION_DENIED});
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // A different request object shows that a new request was made rather than the first one
        // being read back.
        assertNotSame(asked, again);
        assertArrayEquals(CAMERA, again.requestedPermissions);

        activity.findViewById(R.id.image_power_button).performClick();
        // Until the grant, the press leaves the torch off.
        assertFalse(Launch.torchOn());
        activity.onRequestPermissionsResult(again.requestCode, CAMERA, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(Launch.torchOn());
    }

    @Test
    public void theNeedleTurnsAgainstTheAzimuthWhileTheActivityIsResumed() {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // Added before start so the sensor exists when TorchController registers.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowSensors.addSensor(orientation);
        ActivityController<MainActivity> controller = Launch.start();
        TorchController torch = TorchController.getInstance();
        // The controller's single instance is itself the listener.
        assertTrue(shadowSensors.hasListener(torch));

        shadowSensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] {90, 0, 0}).build());
        View arrow = controller.get().findViewById(R.id.arrow);
        Animation rotation = arrow.getAnimation();
        // The animation is run by hand: sized to the arrow, started at time 0 and sampled just
        // past its duration to read the final matrix.
        rotation.initialize(arrow.getWidth(), arrow.getHeight(), 0, 0);
        rotation.setStartTime(0);
        Transformation end = new Transformation();
        rotation.getTransformation(rotation.getDuration() + 1, end);
        float[] values = new float[9];
        end.getMatrix().getValues(values);
        // For a rotation, MSCALE_X holds cos and MSKEW_Y holds sin, so atan2 gives the angle: an
        // azimuth of 90 must give -90.
        double degrees = Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
        assertEquals(-90, degrees, 0.01);

        // Pausing must unregister the listener and resuming must register it again.
        controller.pause();
        assertFalse(shadowSensors.hasListener(torch));
        controller.resume();
        assertTrue(shadowSensors.hasListener(torch));
    }
}
