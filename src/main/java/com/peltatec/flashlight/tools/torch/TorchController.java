/*
 * Runs the flashlight screen. It binds to an Activity's views, switches the rear camera flash on
 * and off, starts strobe modes picked on a wheel, sends typed text or SOS as Morse flashes, and
 * turns a compass needle from orientation readings. One shared instance is reached through
 * getInstance, and bindActivity must run before anything else, because it stores the activity,
 * context, sensor manager and views that the other methods read, and it collects the flash camera
 * ids last. On API 23 and up the torch is driven through CameraManager with those ids; below that
 * it goes through a lazily opened legacy Camera. torchOn is written only through setTorchState,
 * which also stops the FlashController strobe whenever the value becomes false.
 */
package com.peltatec.flashlight.tools.torch;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltatec.flashlight.tools.torch.wheel.OnWheelScrollListener;
import com.peltatec.flashlight.tools.torch.wheel.WheelView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * PermissionCallbacks receives the outcome of the camera permission request, and
 * SensorEventListener feeds orientation events to the compass needle.
 */
public class TorchController implements  EasyPermissions.PermissionCallbacks , SensorEventListener{
    WheelView modeWheel ;
    /**
     * Passed to EasyPermissions when asking for the camera; neither callback checks the code it
     * gets back.
     */
    int permissionRequestCode = 101;
    /**
     * Index of the wheel item last settled on: 0 stops the strobe, 10 starts SOS, and any other
     * value is handed to FlashController.init as the mode.
     */
    int selectedMode = 0 ;
    ImageView  modeButton ;
    LinearLayout textMorseLayout ;
    ScrollView contentScroll ;
    public ImageView powerButton , statusIcon ;
    /**
     * Used only below API 23; the legacy toggles open it on first use and release() frees it.
     */
    public  Camera camera = null;
    /**
     * The torch state this class believes in; the power button, the text-mode label and the legacy
     * toggles all branch on it.
     */
    public  boolean torchOn = false ;
    /**
     * Static, so every call on the singleton uses whichever Activity was bound most recently.
     */
    private static Activity activity ;
    FlashController modeRunner ;
    private SensorManager sensorManager;
    private ImageView needleImage;
    /**
     * End angle in degrees of the last needle animation, kept unwrapped so it can move past ±360;
     * each new animation starts from it.
     */
    private float currentRotation = 0f;
    public Context context ;

    /**
     * Current Morse sender; each new message pauses the old runner and replaces it, so two senders
     * are never left flashing together.
     */
    private TextTaskRunner morseSender ;
    private String text ;
    private InterstitialAd interstitialAd ;
    private CameraManager cameraManager ;
    /**
     * Stays null below API 23 and until detectFlashCameras runs; the non-null check there makes
     * detection happen once.
     */
    private ArrayList<String> cameraIds;

    // 私有构造函数，防止外部实例化
    private TorchController() {  }
    // 内部静态类，用于持有单例实例
    private static class SingletonHolder {
        // 静态变量，在这里实习化单例对象
        private static final TorchController INSTANCE = new TorchController();
    }
    /**
     * toggleCount and lastToggleTime feed only the log line written by the four torch on/off
     * methods.
     */
    int toggleCount = 0 ;

    Long lastToggleTime = System.currentTimeMillis() ;

    /**
     * Puts the wheel back on item 0, turns the torch off (which also stops the strobe) and shows
     * the bulb-off icon.
     */
    private void resetMode() {

        modeWheel.setCurrentItem(0);
        selectedMode = 0 ;
        turnOff() ;
        statusIcon.setImageResource(R.drawable.bulb_sign_off);
    }

    /**
     * Reads the phrase field, encodes it once and then repeats the encoded string so the message
     * keeps flashing; the new runner replaces and pauses any earlier one.
     */
    private void sendTextMorse(){
        EditText morseTextInput = activity.findViewById(R.id.edit_phrase);
        morseTextInput.setFilters(new InputFilter[]{ new InputFilter.AllCaps() });
        text = morseTextInput.getText().toString().trim() ;
        String result = MorseEncoder.encode(text);
        StringBuilder sb = new StringBuilder();
        // Thirty back-to-back copies, so a phrase whose encoding is N symbols long sends 30×N
        // symbols.
        for(int i = 0 ; i < 30 ;i++){
            sb.append(result) ;
        }
        if(morseSender != null){
            morseSender.setPaused(true);
        }
        morseSender = new TextTaskRunner();
        morseSender.submit(sb.toString() , this);
    }
    /**
     * Unlike sendTextMorse, the plain text is repeated first (50 × "SOS" = 150 letters) and then
     * encoded as one string.
     */
    private void sendSos(){
        StringBuilder sb = new StringBuilder();
        for(int i = 0 ; i < 50 ;i++){
            sb.append("SOS") ;
        }
        String result = MorseEncoder.encode(sb.toString());
        if(morseSender != null){
            morseSender.setPaused(true);
        }
        morseSender = new TextTaskRunner();
        morseSender.submit(result , this);
    }

    // 提供一个全局访问点来获取单例对象
    public static TorchController getInstance() {
        return SingletonHolder.INSTANCE;
    }





    /**
     * Needs context, so bindActivity sets context before calling this. The listener requests a new
     * ad each time one closes, which keeps another ad loading for the next power-off.
     */
    private void loadInterstitialAd(){

            interstitialAd = new InterstitialAd(context);
            AdListener listener = new AdListener() {
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                }
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            };
            interstitialAd.setAdListener(listener);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.loadAd(new AdRequest.Builder().build());


    }

    /**
     * When the wheel stops, the settled index picks the action: 0 only stops the strobe, 10 stops
     * it and starts SOS Morse with the power icon lit, and any other index marks the torch on,
     * pauses Morse and starts FlashController in that mode.
     */
    OnWheelScrollListener wheelListener = new OnWheelScrollListener() {
        public void onScrollingFinished(WheelView wheel) {
            try {
                scrolling = false;
                selectedMode = wheel.getCurrentItem() ;
                if(selectedMode == 0 || selectedMode == 10){
                    if(selectedMode == 10){
                        modeRunner = FlashController.getInstance();
                        modeRunner.stop();
                        powerButton.setImageResource(R.drawable.power_on);
                        sendSos();
                        return;
                    } else {
                        FlashController.getInstance().stop();
                        return;
                    }
                }
                // torchOn is set to true before the strobe starts, so a power button press during
                // a strobe takes the "on" branch and resets everything.
                setTorchState(true) ;
                if(morseSender != null){
                    morseSender.setPaused(true);
                }
                modeRunner = FlashController.getInstance();
                modeRunner.init(activity , TorchController.this , selectedMode );
                modeRunner.start();
            } catch (Throwable t) {
                t.printStackTrace();
                return;
            }
        }
        public void onScrollingStarted(WheelView wheel) {
            try {
                scrolling = true;
            } catch (Throwable t) {
                t.printStackTrace();
                return;
            }
        }
    };
    private boolean scrolling ;

    /**
     * Keeps only back-facing cameras that report a flash. If a lookup throws part way through, the
     * ids already added stay in the list and the loop does not resume.
     */
    private void detectFlashCameras() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && cameraIds == null) {
            cameraIds = new ArrayList<>();
            try{
                cameraManager  = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                for (String id : cameraManager.getCameraIdList()) {
                    CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                    Boolean flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                    // Both values are boxed and null-checked because characteristics.get returns
                    // null for a key the camera does not report.
                    if (flashAvailable != null && flashAvailable && lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                        // 记录具备打开flash的摄像头id
                        cameraIds.add(id);
                    }
                }
            }catch (Throwable t){
                t.printStackTrace();
            }
        }
    }
    /**
     * Swaps the main content for the text-Morse panel, resets the mode and sets up the panel's
     * listeners again. The label and the selector image together track whether text is being sent:
     * "Off" with the dark background means sending, and "On" with the other image means idle.
     */
    private void showTextMode() {
        try{
            textMorseLayout.setVisibility(View.VISIBLE);
            contentScroll.setVisibility(View.GONE);

            resetMode();
            EditText morseTextInput = activity.findViewById(R.id.edit_phrase);
            morseTextInput.setFilters(new InputFilter[]{ new InputFilter.AllCaps() });
            TextView dotsDashes  = activity.findViewById(R.id.text_morse);
            MyImageView selector = activity.findViewById(R.id.image_power);
            // The selector's click handler compares its current resource id with this same value,
            // so this line, showOnState and the close handler must all set the same id for the
            // toggle to work.
            selector.setImageResource(2131099807);
            TextView state = activity.findViewById(R.id.text_state);
            ImageView closeButton = activity.findViewById(R.id.button_hide_text);
            View eraserButton =  activity.findViewById(R.id.button_eraser);
            eraserButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    morseTextInput.setText("");
                    dotsDashes.setText("");
                    showOnState(state, selector);
                }
            });
            // After resetMode on API 23 and up, torchOn is false here, so the label starts as
            // "On".
            if(torchOn){
                state.setText("Off");
            } else {
                state.setText("On");
            }
            // Hides the keyboard and always shows the encoded dots and dashes, but returns before
            // toggling when the phrase is empty. Otherwise the current image id decides whether to
            // start or stop sending.
            selector.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try{
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(morseTextInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        text = morseTextInput.getText().toString().trim() ;
                        String result = MorseEncoder.encode(text);
                        dotsDashes.setText(result);
                        if(text.isEmpty()) return ;
                        if(selector.getResourceId() == 2131099807){
                            showOffState(state, selector);
                        } else {
                            showOnState(state, selector);
                        }
                    }catch (Throwable t){
                        t.printStackTrace();
                    }
                }
            });

            // The label's text decides the action: "On" (in any letter case) starts sending, and
            // anything else stops it.
            state.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try{
                        String stateText = state.getText().toString() ;
                        if(stateText.equalsIgnoreCase("On")){
                            showOffState(state, selector);
                        } else {
                            showOnState(state, selector);
                        }
                    }catch (Throwable t){
                        t.printStackTrace();
                    }
                }
            });
            // Clears the text, sets the panel back to idle, pauses Morse, resets the mode and
            // shows the main content again.
            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try{
                        hideKeyboard(activity);
                        morseTextInput.setText("");
                        dotsDashes.setText("");
                        state.setText("Off");
                        selector.setImageResource(2131099807);
                        if(morseSender != null){
                            morseSender.setPaused(true);
                        }
                        resetMode();
                        textMorseLayout.setVisibility(View.GONE);
                        contentScroll.setVisibility(View.VISIBLE);
                    }catch (Throwable t){
                        t.printStackTrace();
                    }
                }
            });
        }catch (Throwable t){
          t.printStackTrace();
        }

    }
    /**
     * Called by startSensorListening and again from onPermissionsDenied; any failure is only
     * printed.
     */
    private void requestCameraPermission() {
          try {
              String[] permissions = {android.Manifest.permission.CAMERA};
              // Asks only when the permission is missing. The outcome comes back through
              // onPermissionsGranted and onPermissionsDenied.
              if (!EasyPermissions.hasPermissions(activity, permissions)) {
                  EasyPermissions.requestPermissions(activity, "Permission required", permissionRequestCode, permissions);
              }
          }catch (Throwable t){
              t.printStackTrace();
          }
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Asks again; requestCameraPermission sends a request only while the permission is still
        // missing.
        requestCameraPermission();
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A grant lights the torch at once through turnOn, which also sets the power icon.
        turnOn();
    }

    private WheelView findWheel(int id) {
        return activity.findViewById(id);
    }
    /**
     * Sets up a horizontal, cyclic wheel that starts on item 0 and reports scroll start and end to
     * wheelListener.
     */
    private void setupWheel(int wheelViewId) {
        try{
            modeWheel = findWheel(wheelViewId);
            ImageAdapter adapter = new ImageAdapter(activity);
            modeWheel.setViewAdapter(adapter);
            modeWheel.addScrollingListener(wheelListener);
            modeWheel.setCyclic(true);
            modeWheel.setEnabled(true);
            modeWheel.setVertical(false);
            modeWheel.setCurrentItem(0);
            modeWheel.setInterpolator(new AnticipateOvershootInterpolator());
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Chooses the flash mode from the current torchOn, flips torchOn through setTorchState and
     * then applies the parameters, so each call inverts the torch and updates the power icon to
     * match.
     */
    private void  toggleFlashLegacy() {
        try {
            if(camera == null) {
                camera = Camera.open();
            }
            Camera.Parameters parameters = camera.getParameters();
            if (torchOn) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                powerButton.setImageResource(R.drawable.power_off);
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                powerButton.setImageResource(R.drawable.power_on);
            }
            setTorchState(!torchOn) ;
            camera.setParameters(parameters);
        }catch(Throwable t){
            t.printStackTrace();
        }

    }
    /**
     * Same flip as toggleFlashLegacy, but it leaves the power icon alone.
     */
    private void  toggleFlashLegacyQuiet() {
        try {
            if(camera == null) {
                camera = Camera.open();
            }
            Camera.Parameters parameters = camera.getParameters();
            if (torchOn) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            setTorchState(!torchOn) ;
            camera.setParameters(parameters);
        }catch(Throwable t){
            t.printStackTrace();
        }

    }
    /**
     * Sets torch mode true on every recorded flash camera. Below API 23 it goes through the legacy
     * toggle, which inverts the state, so it expects torchOn to be false on entry.
     */
    public void turnOn() {
        try {
            Long current = System.currentTimeMillis();
            // Post-increment, so the first call logs count 0. The gap is measured in milliseconds
            // from the previous call, or from when the instance was created on the first call.
            Log.e("count  " ,toggleCount ++  +"  " + (current - lastToggleTime)) ;
            lastToggleTime  = current ;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // torchOn is set after the loop, so it stays as it was if cameraIds is still null
                // or a setTorchMode call throws.
                try{
                    Iterator iterator = cameraIds.iterator();
                    while (iterator.hasNext()) {
                        cameraManager.setTorchMode((String) iterator.next(), true);
                    }
                    setTorchState(true);
                    powerButton.setImageResource(R.drawable.power_on);
                }catch(Throwable t){
                    t.printStackTrace();
                }
            } else {
                toggleFlashLegacy() ;
            }
        }catch(Throwable t) {
            t.printStackTrace();
        }
    }
    /**
     * Same as turnOn but leaves the power icon alone; below API 23 the quiet toggle also inverts
     * the state.
     */
    public void turnOnQuietly() {
        try {
            Long current = System.currentTimeMillis();
            Log.e("count  " ,toggleCount ++  +"  " + (current - lastToggleTime)) ;
            lastToggleTime  = current ;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try{
                    Iterator iterator = cameraIds.iterator();
                    while (iterator.hasNext()) {
                        cameraManager.setTorchMode((String) iterator.next(), true);
                    }
                    setTorchState(true) ;
                }catch(Throwable t){
                    t.printStackTrace();
                }
            } else {
                toggleFlashLegacyQuiet() ;
            }
        }catch(Throwable t){
            t.printStackTrace();
        }
    }
    /**
     * Below API 23 this goes through the legacy toggle, and only when torchOn is true, so a torch
     * that is already off stays off.
     */
    public void turnOff() {
        try {
            Long current = System.currentTimeMillis();
            Log.e("count  " ,toggleCount ++  +"  " + (current - lastToggleTime)) ;
            lastToggleTime  = current ;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Called before the loop, so torchOn becomes false and the strobe stops even if a
                // setTorchMode call then throws.
                setTorchState(false);
                try{
                    Iterator iterator = cameraIds.iterator();
                    while (iterator.hasNext()) {
                        cameraManager.setTorchMode((String) iterator.next(), false);
                    }
                    powerButton.setImageResource(R.drawable.power_off);
                }catch(Throwable t){
                    t.printStackTrace();
                }
            } else if (torchOn) {
                toggleFlashLegacy() ;
            }
        }catch(Throwable t){
            t.printStackTrace();
        }

    }
    /**
     * Same as turnOff without the icon change. Below API 23 it toggles without checking torchOn,
     * so it expects the torch to be on.
     */
    public void turnOffQuietly() {
        try {
            Long current = System.currentTimeMillis();
            Log.e("count  " ,toggleCount ++  +"  " + (current - lastToggleTime)) ;
            lastToggleTime  = current ;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTorchState(false) ;
                try{
                    Iterator iterator = cameraIds.iterator();
                    while (iterator.hasNext()) {
                        cameraManager.setTorchMode((String) iterator.next(), false);
                    }
                }catch(Throwable t){
                    t.printStackTrace();
                }
            } else {
                toggleFlashLegacyQuiet() ;
            }
        }catch (Throwable t){
            t.printStackTrace();
        }

    }
    /**
     * Stops the orientation listening that each resume starts again.
     */
    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try{
            float azimuth = event.values[0];
            // Rounded to whole degrees and negated so the needle turns against the heading. The
            // end angle is the one nearest currentRotation, so from 359 to 1 the needle turns 2°.
            azimuth = -Math.round(azimuth);
            // Adding 540 keeps the dividend positive, because Java's % keeps the sign of the left
            // operand. Example: currentRotation 0, reading 90 → -90; (-90 % 360 + 540) % 360 = 90;
            // 90 − 180 = -90, so the needle turns 90° to -90.
            azimuth = currentRotation + ((azimuth - currentRotation) % 360 + 540) % 360 - 180;
            RotateAnimation rotateAnimation = new RotateAnimation(
                    currentRotation, azimuth,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            // A 210 ms turn about the image centre. fillAfter holds the needle at the end angle
            // instead of snapping it back to where it started.
            rotateAnimation.setDuration(210);
            rotateAnimation.setFillAfter(true);
            needleImage.startAnimation(rotateAnimation);
            currentRotation = azimuth;
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    /**
     * Asks for the camera permission first, then listens to the orientation sensor at game rate;
     * values[0] of its events is the azimuth in degrees.
     */
    public void startSensorListening() {
        try{
            requestCameraPermission();
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
        }catch (Throwable t){
            t.printStackTrace();
        }

    }
    public void hideKeyboard(Activity activity) {
        // The keyboard is hidden only when some view has focus, since its window token is needed.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Marks the panel as sending and starts the text Morse, which replaces any earlier sender.
     */
    private void showOffState(TextView state, MyImageView selector) {
        state.setText("Off");
        selector.setImageResource(R.drawable.button_dark_bg);
        sendTextMorse();
    }

    /**
     * Order matters: activity and context are stored first because setupWheel and
     * loadInterstitialAd read them, and the views are looked up before the click listeners use
     * them. Wheel setup is called on MainActivity.controller rather than on this.
     */
    public void bindActivity(final Activity activity){
        try{
            TorchController.activity = activity ;
            this.context = activity ;
            MainActivity.controller.setupWheel(R.id.flash_wheel);
            sensorManager  = (SensorManager) TorchController.activity.getSystemService(android.content.Context.SENSOR_SERVICE);
            contentScroll = TorchController.activity.findViewById(R.id.scroll_content);
            textMorseLayout = TorchController.activity.findViewById(R.id.layout_text_morse);
            needleImage = TorchController.activity.findViewById(R.id.arrow);
            statusIcon = TorchController.activity.findViewById(R.id.image_bulb);
            powerButton = TorchController.activity.findViewById(R.id.image_power_button);
            modeButton = TorchController.activity.findViewById(R.id.morse);
            loadInterstitialAd();
            powerButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try{
                        // Turning off pauses Morse, resets the mode, shows the off icons and may
                        // show an interstitial ad. An ad is shown only while AdControl is
                        // inactive: the InterstitialAdManager ad is used if it is ready, otherwise
                        // this class's own ad if it has loaded, and runAdControl follows either
                        // one.
                        if( TorchController.this.torchOn) {
                            if(morseSender != null){
                                morseSender.setPaused(true) ;
                            }
                            resetMode() ;
                            powerButton.setImageResource(R.drawable.power_off);
                            statusIcon.setImageResource(R.drawable.bulb_sign_off);
                            AdControl adControl = AdControl.getInstance() ;
                            if(!adControl.isActive()){
                                if(InterstitialAdManager.getInstance().isAdReady()){
                                    InterstitialAdManager.getInstance().show();
                                    adControl.runAdControl();
                                }else if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                    adControl.runAdControl();
                                } else {
                                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                                }
                            }

                        } else {
                            // Turning on pauses any Morse first and then lights the torch steadily
                            // with the on icons.
                            if(morseSender != null){
                                morseSender.setPaused(true) ;
                            }
                            turnOn() ;
                            powerButton.setImageResource(R.drawable.power_on);
                            statusIcon.setImageResource(R.drawable.bulb_sign_on);
                        }
                    }catch(Throwable t){
                        t.printStackTrace();
                    }
                }
            });
            modeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showTextMode();
                }
            });
            detectFlashCameras();
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Returns true when the press has been handled. The first press closes the text panel if it is
     * open; otherwise a press more than 2000 ms after the last one shows a toast. Example: presses
     * at 0 ms and 1500 ms finish the activity, while a second press at 2500 ms shows the toast
     * again. lastBackPressTime starts at 0, so the first press always shows the toast.
     */
    public boolean handleBackPress() {
        try{
            if (textMorseLayout.getVisibility() == View.VISIBLE) {
                contentScroll.setVisibility(View.VISIBLE);
                textMorseLayout.setVisibility(View.GONE);
                return true ;
            }
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastBackPressTime) > 2000L) {
                Toast.makeText(activity, "再点一次退出", Toast.LENGTH_LONG).show();
                lastBackPressTime = System.currentTimeMillis();
                return true ;
            } else {
                activity.finish();
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
        return false;
    }

    /**
     * Turns the torch off first, then frees the legacy camera if one was opened.
     */
    public void release() {
        TorchController.this.turnOff() ;
        if(camera != null){
            camera.release();
        }
    }

    long lastBackPressTime  ;

    /**
     * Every change to false also stops the FlashController strobe, so any off path ends a running
     * strobe mode.
     */
    public void setTorchState(boolean b) {
        if(b) {
            TorchController.this.torchOn= true ;
        } else {
            TorchController.this.torchOn= false ;
            modeRunner = FlashController.getInstance();
            modeRunner.stop();
        }
    }

    // 重写的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Stops any Morse sender, turns the torch off and puts the panel back to idle with the "On"
     * label and the idle image id.
     */
    private void showOnState(TextView state, MyImageView selector) {
        if(morseSender != null){
            morseSender.setPaused(true);
        }
        turnOff();
        state.setText("On");
        selector.setImageResource(2131099807);
    }

}
