/*
 * Drives MainActivity's back handling through onKeyDown. With the Morse panel open, back closes it
 * and shows scroll_content again; on the main screen a first press only shows a toast and a second
 * one finishes the activity. Destroying the activity afterwards must turn the torch off.
 */
package com.peltatec.flashlight.tools.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {

    private static boolean back(MainActivity activity) {
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backClosesThePanelThenTwoPressesFinishAndDestroyTurnsTheTorchOff() {
        ActivityController<MainActivity> controller = Launch.start();
        MainActivity activity = controller.get();
        View panel = activity.findViewById(R.id.layout_text_morse);
        activity.findViewById(R.id.morse).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        // true means the activity handled back itself.
        assertTrue(back(activity));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll_content).getVisibility());
        assertFalse(activity.isFinishing());

        assertTrue(back(activity));
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
        // Only the finishing matters for this press, so its return value is not checked.
        back(activity);
        assertTrue(activity.isFinishing());

        // Opening the Morse panel turned the torch off, so this press turns it on before the
        // destroy.
        activity.findViewById(R.id.image_power_button).performClick();
        assertTrue(Launch.torchOn());
        // The activity is taken through pause and stop before destroy.
        controller.pause().stop().destroy();
        assertFalse(Launch.torchOn());
    }
}
