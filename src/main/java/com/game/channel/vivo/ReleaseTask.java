/*
 * A Runnable that holds its PayManager in a final field for the native run method.
 */
package com.game.channel.vivo;

import android.support.util.ktEE;

public class ReleaseTask implements Runnable {

    public final PayManager manager;

    static {
        ktEE.classes3Init0(665);
    }

    public ReleaseTask(PayManager manager) { this.manager = manager; }

    @Override
    public native void run();
}
