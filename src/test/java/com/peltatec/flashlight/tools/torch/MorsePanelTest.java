/*
 * Covers Morse: first MorseEncoder alone, then the panel in MainActivity. Its selector encodes the
 * typed phrase, sends it on the torch and stops on a second tap. A last test opens the panel below
 * API 23 and checks that an off torch stays off.
 */
package com.peltatec.flashlight.tools.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MorsePanelTest {

    @Test
    public void encodesLettersOfEitherCaseAndDigitsAndLeavesOutTheRest() {
        // Case is ignored, the comma, spaces and '!' are dropped, and the digits get five-symbol
        // codes.
        assertEquals("... --- ... .---- ----.", MorseEncoder.encode("sOs, 19!"));
        // With nothing to encode the result is empty, not a space.
        assertEquals("", MorseEncoder.encode("?"));
    }

    @Test
    public void theSelectorSendsThePhraseAndStopsIt() throws Exception {
        MainActivity activity = Launch.start().get();
        activity.findViewById(R.id.morse).performClick();
        View panel = activity.findViewById(R.id.layout_text_morse);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scroll_content).getVisibility());
        // Opening the panel turns off the torch that was on since launch.
        assertFalse(Launch.torchOn());

        EditText phrase = activity.findViewById(R.id.edit_phrase);
        TextView morse = activity.findViewById(R.id.text_morse);
        TextView state = activity.findViewById(R.id.text_state);
        MyImageView selector = activity.findViewById(R.id.image_power);

        // An empty phrase clears the Morse text and sends nothing.
        morse.setText("stale");
        selector.performClick();
        assertEquals("", morse.getText().toString());
        assertFalse(Launch.waitUntil(Launch::torchOn, 500));

        phrase.setText("SOS");
        selector.performClick();
        assertEquals("... --- ...", morse.getText().toString());
        // While sending, the label reads "Off" and the selector shows button_dark_bg; after the
        // stop it reads "On".
        assertEquals("Off", state.getText().toString());
        assertEquals(R.drawable.button_dark_bg, selector.getResourceId());
        // The first '.' lights the torch after 350 ms.
        assertTrue(Launch.waitUntil(Launch::torchOn, 1000));

        selector.performClick();
        assertEquals("On", state.getText().toString());
        assertEquals(2131099807, selector.getResourceId());
        // Stopping turns the torch off at once, and nothing lights it during the next second.
        assertFalse(Launch.torchOn());
        assertFalse(Launch.waitUntil(Launch::torchOn, 1000));

        activity.findViewById(R.id.button_hide_text).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll_content).getVisibility());
    }

    @Test
    public void belowApi23OpeningThePanelLeavesAnOffTorchOff() {
        MainActivity activity = Launch.start().get();
        ImageView power = activity.findViewById(R.id.image_power_button);
        power.performClick();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is changed only around the click and restored in finally, so later tests see the
        // real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            activity.findViewById(R.id.morse).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The controller's flag and the button's drawable must both still show the torch off.
        assertFalse(TorchController.getInstance().torchOn);
        assertEquals(R.drawable.power_off, Launch.imageOf(power));
    }
}
