/*
 * Handler thread whose one-name constructor picks the OS thread priority from
 * PriorityThread.priorityEnabled: background when the flag is set, default otherwise.
 */
package com.vivo.ic.dm.thread;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

public class PriorityHandlerThread extends HandlerThread {
    private static final String TAG = null;

    public PriorityHandlerThread(String name, int priority) {
        super(name, priority);
    }

    /**
     * Static so it can run inside the super call before the object exists; the flag is read once,
     * at construction time.
     */
    private static boolean checkPriorityEnabled(String name) {
        boolean enabled = PriorityThread.priorityEnabled;
        VLog.d(XorDecoder.decode(new byte[]{}, 220), StringDecoder.decryptString(new byte[]{},
                14) + enabled + StringDecoder.decryptString(new byte[]{}, 66) + name);
        return enabled;
    }

    public PriorityHandlerThread(String name) {
        super(name, checkPriorityEnabled(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }
}
