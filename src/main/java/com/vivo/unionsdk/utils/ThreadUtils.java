/*
 * Holds a lazily created Handler on the main looper for UI work and one cached thread pool for
 * background work, both static for the whole process. runOnUiThread runs the task at once on the
 * main thread and posts it otherwise. The delayed and remove variants always go through the same
 * handler, so a delayed task can be cancelled with removeFromUiThread.
 */
package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The client's UI-thread handler and worker threads.
 */
public class ThreadUtils {
    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        // The counter starts at 1 and is shared by every thread this factory creates, giving names
        // such as "unionsdk-1", then "unionsdk-2".
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "unionsdk-" + count.getAndIncrement());
        }
    };

    /**
     * A cached pool creates threads on demand, with no upper limit, and reuses idle ones.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(sThreadFactory);
    private static Handler sUiHandler;

    /**
     * synchronized so that threads racing on the first call share one handler.
     */
    private static synchronized Handler uiHandler() {
        if (sUiHandler == null) {
            sUiHandler = new Handler(Looper.getMainLooper());
        }
        return sUiHandler;
    }

    /**
     * Runs the task on the UI thread: at once when already there, else posted.
     */
    public static void runOnUiThread(Runnable task) {
        // Comparing loopers checks whether the caller is on the main thread; there the task runs
        // before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            uiHandler().post(task);
        }
    }

    public static void runOnUiThread(long delayMillis, Runnable task) {
        uiHandler().postDelayed(task, delayMillis);
    }

    public static void removeFromUiThread(Runnable task) {
        // Removes only pending posts of this exact Runnable instance; a task that is already
        // running or ran inline is not affected.
        uiHandler().removeCallbacks(task);
    }

    public static void runOnWorkerThread(Runnable task) {
        WORKER.execute(task);
    }
}
