/*
 * Singleton that removes a pending task from the main-thread handler; anything that is not a
 * Runnable, null included, is ignored.
 */
package app.ads.sdk.core.ad.task;

import app.image.decode.MainThread;

/**
 * The delayed tasks of the ad side, run on the main thread.
 */
public class Threads {

    private static final Threads INSTANCE = new Threads();

    public static Threads getInstance() {
        return INSTANCE;
    }

    /** Cancels a task posted to the main thread (a Runnable); null is ignored. */
    public void cancel(Object task) {
        if (task instanceof Runnable) {
            // Removal only affects a task still in the queue; a task that is already running
            // finishes.
            MainThread.getHandler().removeCallbacks((Runnable) task);
        }
    }
}
