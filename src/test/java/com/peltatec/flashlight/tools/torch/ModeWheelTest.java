/*
 * Checks the flash modes chosen on the wheel: items 1 to 9 blink, 0 holds the torch steady and 10
 * sends SOS. drag feeds WheelView real touch events and lets its settle finish. torchChanges and
 * torchChangeCount count torch flips by polling through Launch.waitUntil.
 */
package com.peltatec.flashlight.tools.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.peltatec.flashlight.tools.torch.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ModeWheelTest {

    /** Drags the wheel by a number of items towards the start of the row, releases it and lets it settle. */
    private static void drag(WheelView wheel, float items) {
        // An item is as wide as the first child, as in WheelView's layout; the drag starts at the
        // wheel's centre.
        float itemWidth = wheel.getChildAt(0).getWidth();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten equal moves. From item 0, 3.2 items of 100 px reach an offset of 320, where
            // scrollBy sits on item 3 with 20 px left over for the settle to take back.
            float moved = x - items * itemWidth * step / 10;
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + step, MotionEvent.ACTION_MOVE, moved, y, 0));
        }
        float end = x - items * itemWidth;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 11, MotionEvent.ACTION_UP, end, y, 0));
        // A second of looper time covers the 400 ms settle, so the wheel is at rest and its
        // listeners have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Whether the torch changes state within the time. */
    private static boolean torchChanges(long millis) throws Exception {
        boolean before = Launch.torchOn();
        // Waits for the state to differ from the one at the call, so each call sees one flip.
        return Launch.waitUntil(() -> Launch.torchOn() != before, millis);
    }

    /** How many times the torch changes state within the time. */
    private static int torchChangeCount(long millis) throws Exception {
        int changes = 0;
        long end = System.currentTimeMillis() + millis;
        while (torchChanges(Math.max(0, end - System.currentTimeMillis()))) changes++;
        return changes;
    }

    @Test
    public void itemsOneToNineBlinkZeroStopsAndTenSendsSos() throws Exception {
        MainActivity activity = Launch.start().get();
        WheelView wheel = activity.findViewById(R.id.flash_wheel);

        // 3.2 rounds to item 3, and the 0.2 is settled away.
        drag(wheel, 3.2f);
        assertEquals(3, wheel.getCurrentItem());
        // Item 3 blinks with a period of 470 - 40 x 3 = 350 ms.
        assertTrue(torchChanges(1000));
        assertTrue(torchChanges(1000));

        // From item 3, -2.8 rounds to -3, which lands on item 0.
        drag(wheel, -2.8f);
        assertEquals(0, wheel.getCurrentItem());
        // Item 0 holds the torch in one state.
        assertFalse(torchChanges(1000));

        // With the torch off, one item back from 0 wraps to item 10, SOS.
        activity.findViewById(R.id.image_power_button).performClick();
        assertFalse(Launch.torchOn());
        drag(wheel, -1);
        assertEquals(10, wheel.getCurrentItem());
        // SOS lights the torch within a second.
        assertTrue(Launch.waitUntil(Launch::torchOn, 1000));
    }

    @Test
    public void landingOnSosAgainRestartsItWithOneSender() throws Exception {
        MainActivity activity = Launch.start().get();
        WheelView wheel = activity.findViewById(R.id.flash_wheel);
        activity.findViewById(R.id.image_power_button).performClick();
        drag(wheel, -1);
        assertTrue(Launch.waitUntil(Launch::torchOn, 1000));

        // 0.2 rounds to 0, so the drag settles back onto item 10 and lands on SOS again.
        drag(wheel, 0.2f);
        assertEquals(10, wheel.getCurrentItem());
        // One sender changes the torch six times for the first S, 350 ms apart, and next at 3100 ms.
        assertEquals(6, torchChangeCount(2600));
    }
}
