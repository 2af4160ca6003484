/*
 * Starts torch pulse chains from text. submit trims the text, picks 350 ms when it starts with a
 * dot and 1000 ms otherwise, drops the first character, and starts a DelayedTextTask on the thread
 * pool. The paused flag, read by both task types, stops a chain at its next step.
 */
package com.peltatec.flashlight.tools.torch;

import android.os.AsyncTask;
import android.text.TextUtils;

public class TextTaskRunner {


    public TextTaskRunner() {

    }

    public final Integer shortDelay = 350;
    public final Integer longDelay = 1000;

    boolean paused = false;

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
    public void submit(String _text, TorchController controller) {
        if (paused) return;
        String text = _text.trim();
        if (TextUtils.isEmpty(text)) return;
        // Only the first character is tested, and any character other than a dot selects the long
        // delay.
        if (text.charAt(0) == '.') {
            startTask(text.substring(1), shortDelay, controller);
        } else {
            startTask(text.substring(1), longDelay, controller);
        }
    }



    /**
     * The delay is passed both as the task's sleep argument and as its delay field for the
     * follow-up, so both halves of a pulse last ms.
     */
    private void startTask(String t, Integer ms, TorchController controller) {
        DelayedTextTask task = new DelayedTextTask(this, t, controller, ms);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ms);
    }
}
