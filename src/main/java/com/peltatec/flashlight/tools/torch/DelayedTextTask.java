/*
 * First half of one torch pulse: sleeps off the UI thread for the given milliseconds, then, unless
 * the runner is paused, flips the torch. It then starts a FollowUpTask that waits delay ms and
 * flips the torch again.
 */
package com.peltatec.flashlight.tools.torch;

import android.os.AsyncTask;

class DelayedTextTask extends AsyncTask<Integer, Void, String> {
    final String text;
    final TextTaskRunner owner;
    final TorchController controller;
    final Integer delay;


    DelayedTextTask(TextTaskRunner owner, String text, TorchController controller, Integer delay) {
        this.owner = owner;
        this.text = text;
        this.controller = controller;
        this.delay = delay;
    }

    @Override
    protected String doInBackground(Integer... ms) {
        try {
            Thread.sleep(ms[0]);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return text;


    }

    @Override
    protected void onPostExecute(String msg) {
        super.onPostExecute(msg);
        // Pause is checked after the sleep, so pausing during the wait drops the pulse without
        // touching the torch.
        if (owner.paused) return;
        if (controller.torchOn) controller.turnOffQuietly();
        else controller.turnOnQuietly();
        new FollowUpTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, delay);
    }
}
