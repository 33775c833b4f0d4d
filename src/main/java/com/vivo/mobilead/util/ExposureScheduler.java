/*
 * Singleton that keeps at most one pending exposure task per key and posts it on a main-thread
 * Handler. The map decides who owns the task. A timed run goes ahead only if the key is still
 * mapped, and cancel removes the key, so a cancelled task is never run.
 */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * Delayed exposure reports, keyed by the time the ad showed: schedule(key, task, delay, ad) runs the task after
 * the delay; runNow(key) runs it at once (a click comes before its exposure); cancel(key) drops it (the page
 * closed).
 */
public class ExposureScheduler {
    private static final ExposureScheduler INSTANCE = new ExposureScheduler();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, Runnable> pending = new HashMap<>();

    public static ExposureScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * ad is not used. Scheduling a key again replaces the earlier task and unposts it, so only the
     * latest task and delay apply.
     */
    public void schedule(final long key, final SafeRunnable task, long delay, AdModel ad) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    // Removing the key under the lock claims the run. If cancel has already
                    // removed it, this run returns without calling the task.
                    if (pending.remove(key) == null) {
                        return;
                    }
                }
                // The task runs outside the lock, so a slow task does not hold up schedule or
                // cancel on other threads.
                task.run();
            }
        };
        synchronized (pending) {
            Runnable old = pending.put(key, runnable);
            if (old != null) {
                handler.removeCallbacks(old);
            }
        }
        handler.postDelayed(runnable, delay);
    }

    /** Drops the pending report of key. */
    public void cancel(long key) {
        Runnable runnable;
        synchronized (pending) {
            runnable = pending.remove(key);
        }
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /** Runs the pending report of key now. */
    public void runNow(long key) {
        Runnable runnable;
        synchronized (pending) {
            // Uses get rather than remove because the wrapped runnable removes the key itself, so
            // the task still runs at most once.
            runnable = pending.get(key);
        }
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            // Runs on the caller's thread, which need not be the main thread where timed reports
            // run.
            runnable.run();
        }
    }
}
