/*
 * One launch test. It checks the heights set on parts of the main screen, that an AdView is in
 * adContainer, that the flash wheel is cyclic with items 0 to 10, and that the torch is on after
 * start.
 */
package com.peltatec.flashlight.tools.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.peltatec.flashlight.tools.torch.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static int height(MainActivity activity, int id) {
        return activity.findViewById(id).getLayoutParams().height;
    }

    @Test
    public void startsFromTheLauncherWithTheTorchOn() {
        MainActivity activity = Launch.start().get();

        // The numbers that setupLayout's comment gives for a 1920 px tall screen.
        assertEquals(280, height(activity, R.id.huodeng_top));
        assertEquals(240, height(activity, R.id.huodeng_bottom));
        assertEquals(280, height(activity, R.id.line_middle));
        assertEquals(386, height(activity, R.id.button_on_off));
        assertEquals(336, height(activity, R.id.button_on_off_middle));
        // The banner is expected as adContainer's first child.
        View banner = ((ViewGroup) activity.findViewById(R.id.adContainer)).getChildAt(0);
        assertTrue(banner instanceof AdView);

        WheelView wheel = activity.findViewById(R.id.flash_wheel);
        wheel.setCurrentItem(10);
        assertEquals(10, wheel.getCurrentItem());
        // 11 wrapping to 0 shows that the wheel is cyclic with 11 items; a non-cyclic wheel would
        // ignore it.
        wheel.setCurrentItem(11);
        assertEquals(0, wheel.getCurrentItem());

        assertTrue(Launch.torchOn());
        // Only prints to the test output and asserts nothing.
        System.out.println("Started " + activity.getClass().getSimpleName()
                + " from the launcher; back camera torch on: " + Launch.torchOn());
    }
}
