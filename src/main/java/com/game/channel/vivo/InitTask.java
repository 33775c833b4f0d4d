/*
 * A Runnable built from a PayManager, with a native run body.
 */
package com.game.channel.vivo;

import android.support.util.ktEE;

public class InitTask implements Runnable {

    static {
        ktEE.classes3Init0(28);
    }

    public InitTask(PayManager manager) {}

    @Override
    public native void run();
}
