package com.game.channel.vivo;

import android.support.util.ktEE;

/**
 * A Runnable built from a PayManager whose run method is implemented natively.
 */
public class CloseTask implements Runnable {

    static {
        ktEE.classes3Init0(556);
    }

    public CloseTask(PayManager manager) {}
    @Override
    public native void run();
}
