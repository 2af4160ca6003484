/*
 * Blinks the flash. start finds the flash-capable back cameras once and schedules a Timer. On API
 * 23 and above each tick flips torch mode on every found camera through CameraManager. Below that
 * it flips flash mode on the controller's shared legacy Camera. The local torchOn field tracks the
 * blink phase apart from controller.torchOn. When controller.torchOn is false, the next tick stops
 * the blinking.
 */
package com.peltatec.flashlight.tools.torch;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton that blinks the rear flash on a Timer. Each tick is posted to the UI thread, which
 * flips the flash. init must run before start.
 */
public class FlashController {


    public static FlashController getInstance() {
        return FlashControllerHolder.instance;
    }

    private FlashController() {
    }
    /**
     * Timer ticks arrive on the Timer's own thread, so the flip is handed to the UI thread.
     */
    private void postBlink() {
        activity.runOnUiThread(blinkTask);
    }

    /**
     * Guards stop, so repeated stop calls do nothing.
     */
    private boolean running = false;
    private Timer timer;
    private TimerTask timerTask;
    private int speed;

    private TorchController controller;

    /**
     * Null means not searched yet. Once set, even to an empty list, the search is not repeated.
     */
    List<String> torchCameraIds = null;




    private Activity activity;
    private CameraManager cameraManager;
    /**
     * Blink phase, which stop does not reset, so a restarted blink continues from the last phase.
     */
    private boolean torchOn = false;

    int blinkCount = 0;

    /**
     * Time of the previous tick, used only to log the interval between ticks.
     */
    Long lastTick = System.currentTimeMillis();

    private Runnable blinkTask = new Runnable() {
        @Override
        public void run() {
                // Turning the torch off through the controller ends blinking at the next tick.
                if (!controller.torchOn) {
                    stop();
                    return;
                }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Long newTime = System.currentTimeMillis();
                Log.e("count  ", blinkCount++ + "  " + (newTime - lastTick));
                lastTick = newTime;
                if (torchOn) {
                    torchOn = false;
                    // Each camera call is caught on its own, so one failing camera does not skip
                    // the rest.
                    for (String cameraId : torchCameraIds) {
                        try {
                            cameraManager.setTorchMode(cameraId, false);//takes away the flash on the rear camera only.
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                } else {
                    torchOn = true;
                    for (String cameraId : torchCameraIds) {
                        try {
                            cameraManager.setTorchMode(cameraId, true);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
            } else {
                Long newTime = System.currentTimeMillis();
                Log.e("count  ", blinkCount++ + "  " + (newTime - lastTick));
                lastTick = newTime;

                    toggleCameraFlash();
                }
            }
        };
    private void toggleCameraFlash() {
        try {
            // Uses the controller's legacy Camera and opens the default camera on first use.
            if (controller.camera == null) {
                controller.camera = Camera.open();
            }
            Camera.Parameters p = controller.camera.getParameters();
            if (torchOn) p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            else p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            torchOn = !torchOn;
            controller.camera.setParameters(p);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static class FlashControllerHolder {
        private static final FlashController instance = new FlashController();
    }

    private void findTorchCameras() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The search runs once per process, and later starts reuse the list.
            if (torchCameraIds != null) return;
            torchCameraIds = new ArrayList<>();
            try {
                cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
                for (String cameraId : cameraManager.getCameraIdList()) { // loop to find different types of cameras
                    CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
                    Boolean flashAvailable = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    Integer lensDir = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                    // Keeps only cameras that report a flash and face backwards. A null
                    // characteristic counts as no match.
                    if (flashAvailable != null && flashAvailable && lensDir != null && lensDir == CameraCharacteristics.LENS_FACING_BACK) {
                        torchCameraIds.add(cameraId);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public void stop() {
        if (running) {
            try {
                controller.powerButton.setImageResource(R.drawable.power);
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                // Cleared in finally, so a failed cancel does not block the next start.
                running = false;

            }
        }
    }

    private void setSpeed(int speed) {
        this.speed = speed;
    }

    private void setController(TorchController controller) {
        this.controller = controller;
    }

    private void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stores speed, activity and controller. A new speed takes effect only on the next start.
     */
    public void init(Activity activity, TorchController controller, int speed) {
        setSpeed(speed);
        setActivity(activity);
        setController(controller);
    }



    public void start() {
        try {
            // Stopping first means a second start replaces the timer instead of adding another.
            stop();
            running = true;
            controller.powerButton.setImageResource(R.drawable.power);
            findTorchCameras();
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    postBlink();
                }
            };
            // Period is 470 - 40*speed ms, and the first tick comes with no delay. Speed 0 gives
            // 470 ms and speed 5 gives 270 ms. Speed 12 or more gives a period of zero or less,
            // which scheduleAtFixedRate rejects with IllegalArgumentException, caught below.
            timer.scheduleAtFixedRate(timerTask, 0, 470 - speed * 40);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
