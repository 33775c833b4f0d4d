/*
 * A Runnable that carries one PayManager.PayDialog and one message string, both kept in final
 * fields for its native run method.
 */
package com.game.channel.vivo;

import android.support.util.ktEE;

public class DialogTask implements Runnable {

    public final PayManager.PayDialog dialog;
    public final String message;

    static {
        ktEE.classes3Init0(235);
    }

    public DialogTask(PayManager.PayDialog dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }
    @Override
    public native void run();
}
