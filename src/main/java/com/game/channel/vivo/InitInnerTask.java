/*
 * A Runnable built from an InitTask, and its run method is native.
 */
package com.game.channel.vivo;

import android.support.util.ktEE;

public class InitInnerTask implements Runnable {

    static {
        ktEE.classes3Init0(323);
    }

    public InitInnerTask(InitTask task) {}

    @Override
    public native void run();
}
