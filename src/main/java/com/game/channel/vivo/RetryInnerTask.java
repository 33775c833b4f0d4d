/*
 * A Runnable that wraps one RetryTask in a final field, and its run body is native.
 */
package com.game.channel.vivo;

import android.support.util.ktEE;

public class RetryInnerTask implements Runnable {
    public final RetryTask task;

    static {
        ktEE.classes3Init0(326);
    }

    public RetryInnerTask(RetryTask task) { this.task = task; }
    @Override
    public native void run();
}
