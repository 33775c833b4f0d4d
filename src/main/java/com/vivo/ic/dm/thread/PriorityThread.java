/*
 * Thread subclass whose run lowers the running OS thread to background priority when the shared
 * priorityEnabled flag is set, then runs the usual Thread body. Each constructor just passes its
 * arguments on to Thread.
 */
package com.vivo.ic.dm.thread;

import app.crypto.text.StringDecoder;

import android.os.Process;

import com.vivo.ic.VLog;

public class PriorityThread extends Thread {
    /**
     * Read when each thread starts running, so a change affects only threads whose run begins
     * afterwards; PriorityHandlerThread reads it at construction instead.
     */
    public static boolean priorityEnabled;
    private static final String TAG;

    static {
        TAG = StringDecoder.decryptString(new byte[]{},
                168);
    }

    public PriorityThread() {
    }

    public PriorityThread(Runnable runnable) {
        super(runnable);
    }

    public PriorityThread(ThreadGroup threadGroup, Runnable runnable) {
        super(threadGroup, runnable);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup threadGroup, String name) {
        super(threadGroup, name);
    }

    public PriorityThread(Runnable runnable, String name) {
        super(runnable, name);
    }

    public PriorityThread(ThreadGroup threadGroup, Runnable runnable, String name) {
        super(threadGroup, runnable, name);
    }

    public PriorityThread(ThreadGroup threadGroup, Runnable runnable, String name, long stackSize) {
        super(threadGroup, runnable, name, stackSize);
    }

    @Override
    public void run() {
        if (priorityEnabled) {
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                VLog.i(StringDecoder.decryptString(new byte[]{}, 129),
                        StringDecoder.decryptString(new byte[]{}, 198)
                                + e.getMessage());
            }
        }
        super.run();
    }
}
