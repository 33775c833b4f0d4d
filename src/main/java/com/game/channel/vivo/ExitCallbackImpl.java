/*
 * Handles the two outcomes of the exit prompt, confirm and cancel, through VivoExitCallback, and
 * both handlers run natively.
 */
package com.game.channel.vivo;

import android.support.util.ktEE;

import com.vivo.unionsdk.open.VivoExitCallback;

public class ExitCallbackImpl implements VivoExitCallback {

    static {
        ktEE.classes3Init0(71);
    }

    public ExitCallbackImpl(InitInnerTask task) {}

    @Override
    public native void onExitConfirm();

    @Override
    public native void onExitCancel();
}
