/*
 * Offers three ways to run a Runnable. A cached thread pool takes immediate work. A single
 * scheduler thread hands delayed tasks back to that pool. A main-looper Handler takes UI work.
 * Delayed pool tasks are tracked in DELAYED by the Runnable itself, so cancel(task) can stop both
 * a pending scheduled future and any main-thread post of the same object.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Background pool, delayed tasks and main-thread posting of the ad client. */
public final class TaskExecutor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();
    /**
     * Keyed by the Runnable's equals and hashCode, so one task object has at most one pending
     * delay.
     */
    private static final Map<Runnable, ScheduledFuture<?>> DELAYED = new ConcurrentHashMap<>();
    /**
     * Created lazily under the class lock in main().
     */
    private static Handler mainHandler;

    private TaskExecutor() {
    }

    private static synchronized Handler main() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void execute(Runnable task) {
        if (task != null) {
            POOL.execute(task);
        }
    }

    /** Runs at once when called on the main thread, else posts to it. */
    public static void runOnMainThread(Runnable task) {
        if (task == null) {
            return;
        }
        // Comparing loopers detects the main thread; running inline there keeps the task in order
        // with the caller's own code.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            main().post(task);
        }
    }

    /** Runs the task on a worker after the delay; cancel(task) stops it. */
    public static void executeDelayed(final Runnable task, long delayMs) {
        if (task == null) {
            return;
        }
        // Cancelling first replaces an earlier pending delay of the same task, so it does not run
        // twice.
        cancel(task);
        DELAYED.put(task, SCHEDULER.schedule(new Runnable() {
            @Override
            public void run() {
                // Removed before the task runs, so a cancel after it fires finds nothing to stop.
                DELAYED.remove(task);
                execute(task);
            }
        }, delayMs, TimeUnit.MILLISECONDS));
    }

    /** Runs the task on the main thread after the delay; cancel(task) stops it. */
    public static void schedule(Runnable task, long delayMs) {
        if (task != null) {
            // removeCallbacks first keeps only the latest delay of this task on the main thread.
            main().removeCallbacks(task);
            main().postDelayed(task, delayMs);
        }
    }

    public static void cancel(Runnable task) {
        if (task == null) {
            return;
        }
        ScheduledFuture<?> future = DELAYED.remove(task);
        if (future != null) {
            // false lets a run that has already started finish.
            future.cancel(false);
        }
        main().removeCallbacks(task);
    }
}
