/*
 * Starts Main2Activity on its own and checks its ed_data field: it shows the advertising ID when
 * ad tracking is not limited, and otherwise a toast appears and the hint stays. Both tests poll
 * the main looper for up to 2 s through Launch.waitUntil rather than checking once after setup.
 */
package com.peltatec.flashlight.tools.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdScreenTest {

    private static EditText startScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class);
        return Robolectric.buildActivity(Main2Activity.class, intent).setup().get().findViewById(R.id.ed_data);
    }

    @Test
    public void showsTheAdvertisingId() throws Exception {
        // Set before the screen starts, so its lookup sees the flag.
        AdvertisingIdClient.setLimitAdTrackingEnabled(false);
        // The expected ID comes from the same client the screen reads.
        String id = AdvertisingIdClient.getAdvertisingIdInfo(RuntimeEnvironment.getApplication()).getId();
        EditText field = startScreen();
        assertTrue(Launch.waitUntil(() -> field.getText().toString().equals(id), 2000));
    }

    @Test
    public void limitedAdTrackingShowsAToastAndKeepsTheHint() throws Exception {
        AdvertisingIdClient.setLimitAdTrackingEnabled(true);
        EditText field = startScreen();
        assertTrue(Launch.waitUntil(() -> ShadowToast.showedToast("isLimitAdTrackingEnabled = true"), 2000));
        // The field stays empty, so the hint "ad id" still shows.
        assertEquals("", field.getText().toString());
        assertEquals("ad id", field.getHint().toString());
    }
}
