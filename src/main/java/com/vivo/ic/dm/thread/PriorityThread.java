package com.vivo.ic.dm.thread;

import app.crypto.text.StringDecoder;

import android.os.Process;

import com.vivo.ic.VLog;

public class PriorityThread extends Thread {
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

    public PriorityThread(String str) {
        super(str);
    }

    public PriorityThread(ThreadGroup threadGroup, String str) {
        super(threadGroup, str);
    }

    public PriorityThread(Runnable runnable, String str) {
        super(runnable, str);
    }

    public PriorityThread(ThreadGroup threadGroup, Runnable runnable, String str) {
        super(threadGroup, runnable, str);
    }

    public PriorityThread(ThreadGroup threadGroup, Runnable runnable, String str, long j) {
        super(threadGroup, runnable, str, j);
    }

    @Override
    public void run() {
        if (priorityEnabled) {
            try {
                Process.setThreadPriority(10);
            } catch (Exception e) {
                VLog.i(StringDecoder.decryptString(new byte[]{}, 129),
                        StringDecoder.decryptString(new byte[]{}, 198)
                                + e.getMessage());
            }
        }
        super.run();
    }
}
