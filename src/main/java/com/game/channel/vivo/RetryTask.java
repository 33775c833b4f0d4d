/*
 * A Runnable that keeps its PayManager in a final field for use by the native run.
 */
package com.game.channel.vivo;

import android.support.util.ktEE;

public class RetryTask implements Runnable {
    public final PayManager manager;

    static {
        ktEE.classes3Init0(943);
    }

    public RetryTask(PayManager manager) { this.manager = manager; }
    @Override
    public native void run();
}
