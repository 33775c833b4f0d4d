/*
 * Subclasses put their work in safelyRun. The final run wraps it, so any Throwable, errors
 * included, is logged under tag SafeRunnable and goes no further.
 */
package com.vivo.mobilead.util.thread;

/** A task whose failures are caught, so a worker or the main thread never dies of one. */
public abstract class SafeRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            android.util.Log.e("SafeRunnable", "task failed", t);
        }
    }

    public abstract void safelyRun();
}
