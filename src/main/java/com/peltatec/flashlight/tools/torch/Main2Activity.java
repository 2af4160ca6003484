/*
 * Shows the device's advertising ID in a text field. The Play services lookup blocks, so it runs
 * on a new thread, and its result is posted back with runOnUiThread. When limit ad tracking is on,
 * a toast says so and the field keeps only its hint.
 */
package com.peltatec.flashlight.tools.torch;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class Main2Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);


        final EditText adIdField = findViewById(R.id.ed_data);
        adIdField.setHint("ad id");


        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(Main2Activity.this);
                    // The ID is shown only when the user has not limited ad tracking.
                    if (! adInfo.isLimitAdTrackingEnabled()) {
                        final  String value = adInfo.getId();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                adIdField.setText(value);
                            }
                        });


                    } else {
                       runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               Toast.makeText(Main2Activity.this, "isLimitAdTrackingEnabled = true", Toast.LENGTH_LONG).show();
                           }
                       });

                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }).start();
    }
}
