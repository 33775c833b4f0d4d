/*
 * Runnable that keeps a platform int and a ResultCallback in final fields set once by the
 * constructor; its native run reads both when executed.
 */
package com.torletor.share;

import ad.sdk.service.ResultCallback;

import android.support.util.ktEE;

public class IntCallbackRunnable implements Runnable {
    public final int platform;
    public final ResultCallback callback;

    static {
        ktEE.classes3Init0(270);
    }

    public IntCallbackRunnable(SocialFacade facade, int platform, ResultCallback callback) {
        this.platform = platform;
        this.callback = callback;
    }
    @Override
    public native void run();
}
