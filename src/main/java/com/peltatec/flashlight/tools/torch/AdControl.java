/*
 * Marks a single timed window as active for the whole process. runAdControl starts a background
 * thread that raises the flag, sleeps ten times for 6000 ms (about sixty seconds), then lowers it
 * in finally. The loading field stops a second call from starting an overlapping window while one
 * is running.
 */
package com.peltatec.flashlight.tools.torch;

public class AdControl {

    public static AdControl getInstance() {
        return AdControlHolder.instance;
    }

    /**
     * volatile so a read on any thread sees the latest value set by the timing thread.
     */
    private volatile boolean active = false;

    public boolean isActive() {
        return active;
    }

    boolean loading = false;

    public void runAdControl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The check and the set happen together under the instance lock, so only one of
                // two racing threads gets past. loading is cleared later in finally without the
                // lock.
                synchronized (AdControl.this) {
                    if (loading) return;
                    loading = true;
                }
                setActive(true);
                try {
                    for (int cnt = 0; cnt < 10; cnt ++) {
                        Thread.sleep(6000);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    setActive(false);
                    loading = false;
                    DebugLog.log("adcontrol end " + System.currentTimeMillis());
                }
            }
        }).start();
    }

    private AdControl() {

    }

    public void setActive(boolean active) {
        this.active = active;
    }

    private static class AdControlHolder {
        private static final AdControl instance = new AdControl();
    }
}
