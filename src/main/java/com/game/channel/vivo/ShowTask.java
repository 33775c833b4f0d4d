/*
 * A Runnable bound to one PayManager through a final field, with a native run body.
 */
package com.game.channel.vivo;

import android.support.util.ktEE;

public class ShowTask implements Runnable {
    public final PayManager manager;

    static {
        ktEE.classes3Init0(996);
    }

    public ShowTask(PayManager manager) { this.manager = manager; }
    @Override
    public native void run();
}
