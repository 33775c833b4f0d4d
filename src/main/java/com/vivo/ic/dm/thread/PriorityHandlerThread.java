package com.vivo.ic.dm.thread;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.os.HandlerThread;

import com.vivo.ic.VLog;

public class PriorityHandlerThread extends HandlerThread {
    private static final String TAG = null;

    public PriorityHandlerThread(String str, int i) {
        super(str, i);
    }

    private static boolean checkPriorityEnabled(String str) {
        boolean z = PriorityThread.priorityEnabled;
        String str2 = StringDecoder.decryptString(new byte[]{},
                14) + z + StringDecoder.decryptString(new byte[]{}, 66) + str;
        VLog.d(XorDecoder.decode(new byte[]{}, 220), str2);
        return z;
    }

    public PriorityHandlerThread(String str) {
        super(str, checkPriorityEnabled(str) ? 10 : 0);
    }
}
