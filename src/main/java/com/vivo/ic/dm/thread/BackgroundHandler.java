/*
 * Runs work on one shared background looper thread, which is created and started once when the
 * class loads. Callers either post runnables, optionally delayed and with a Java priority set on
 * that thread, or send a runnable under a message code that first drops pending messages with the
 * same code, so only the latest one runs.
 */
package com.vivo.ic.dm.thread;

import app.crypto.text.StringDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

public class BackgroundHandler {
    private static HandlerThread thread;
    private static Handler handler;
    static {
        thread = new PriorityHandlerThread(StringDecoder.decryptString(new byte[]{},
                60));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void sendMessage(final int what, final Runnable runnable) {
        handler.removeMessages(what);
        Message message = Message.obtain(handler, runnable);
        message.what = what;
        message.sendToTarget();
    }

    public static void post(Runnable runnable) {
        postDelayedWithPriority(runnable, 0, Thread.NORM_PRIORITY);
    }

    public static void postWithPriority(Runnable runnable, int priority) {
        postDelayedWithPriority(runnable, 0, priority);
    }

    // Runs inline when already on the background thread and not delayed.
    public static void postDelayedWithPriority(Runnable runnable, long delayMillis, int priority) {
        // The priority stays on the shared thread for every later task until another call changes
        // it.
        thread.setPriority(priority);
        if (delayMillis <= 0 && thread.getThreadId() == Process.myTid()) {
            runnable.run();
            return;
        }
        handler.postDelayed(runnable, delayMillis);
    }

    public static void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public interface Callback {
        void onResult(Object obj);
    }
}
