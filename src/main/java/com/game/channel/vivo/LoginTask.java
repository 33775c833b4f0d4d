/*
 * A Runnable created from a PayManager whose run step is implemented natively.
 */
package com.game.channel.vivo;

import android.support.util.ktEE;

public class LoginTask implements Runnable {

    static {
        ktEE.classes3Init0(167);
    }

    public LoginTask(PayManager manager) {}

    @Override
    public native void run();
}
