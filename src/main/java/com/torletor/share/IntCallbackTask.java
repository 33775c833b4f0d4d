/*
 * Runnable carrying a final platform int and a final ResultCallback, both assigned only in the
 * constructor, for its native run to read later.
 */
package com.torletor.share;

import ad.sdk.service.ResultCallback;

import android.support.util.ktEE;

public class IntCallbackTask implements Runnable {
    public final int platform;
    public final ResultCallback callback;

    static {
        ktEE.classes3Init0(293);
    }

    public IntCallbackTask(SocialFacade facade, int platform, ResultCallback callback) {
        this.platform = platform;
        this.callback = callback;
    }
    @Override
    public native void run();
}
