/*
 * Checks the power button. Each tap flips the torch and its drawable, and a power-off also moves
 * the flash wheel back to item 0. Only the first power-off shows an interstitial, counted from log
 * lines.
 */
package com.peltatec.flashlight.tools.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.peltatec.flashlight.tools.torch.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PowerButtonTest {

    private static long interstitialsShown() {
        // Interstitials are counted by this exact message under the tag L2_log.
        return ShadowLog.getLogsForTag("L2_log").stream()
                .filter(log -> log.msg.equals("Interstitial ad displayed.")).count();
    }

    @Test
    public void tapsTurnTheTorchOffAndOnAndTheFirstOffShowsOneInterstitial() throws Exception {
        MainActivity activity = Launch.start().get();
        ImageView power = activity.findViewById(R.id.image_power_button);
        WheelView wheel = activity.findViewById(R.id.flash_wheel);
        // A non-zero item shows that power-off moves the wheel back to 0.
        wheel.setCurrentItem(4);

        power.performClick();
        assertFalse(Launch.torchOn());
        assertEquals(R.drawable.power_off, Launch.imageOf(power));
        assertEquals(0, wheel.getCurrentItem());
        assertEquals(1, interstitialsShown());
        // The later taps happen only once AdControl reports active.
        assertTrue(Launch.waitUntil(() -> AdControl.getInstance().isActive(), 2000));

        power.performClick();
        assertTrue(Launch.torchOn());
        assertEquals(R.drawable.power_on, Launch.imageOf(power));

        // Inside the AdControl window a power-off shows none.
        power.performClick();
        assertFalse(Launch.torchOn());
        assertEquals(1, interstitialsShown());
    }
}
