/*
 * Second half of a pulse started by DelayedTextTask: sleeps the given milliseconds and flips the
 * torch unless the runner is paused. It then hands the text back to TextTaskRunner.submit, which
 * drops another leading character, so the chain steps through the text one character per pulse.
 */
package com.peltatec.flashlight.tools.torch;

import android.os.AsyncTask;

class FollowUpTask extends AsyncTask<Integer, Void, String> {
    final DelayedTextTask delayedTask;


    FollowUpTask(DelayedTextTask delayedTask) {
        this.delayedTask = delayedTask;

    }

    @Override
    protected String doInBackground(Integer... ms) {
        try {
            Thread.sleep(ms[0]);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return delayedTask.text;
    }

    @Override
    protected void onPostExecute(String msg) {
        super.onPostExecute(msg);
        if (delayedTask.owner.paused) return;
        if (delayedTask.controller.torchOn) {
            delayedTask.controller.turnOffQuietly();
        }
        else {
            delayedTask.controller.turnOnQuietly();
        }
        // Example: submit(".-") sleeps 350 ms twice and leaves "-". Resubmitting "-" sleeps 1000
        // ms twice and leaves "", which submit ignores, so the chain ends.
        delayedTask.owner.submit(msg, delayedTask.controller);
    }
}
