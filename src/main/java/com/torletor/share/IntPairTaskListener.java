/*
 * ResultCallback whose final field binds it to the one IntPairTask passed to its constructor,
 * letting the native onResult read that task's ints.
 */
package com.torletor.share;

import ad.sdk.service.ResultCallback;
import ad.sdk.service.RequestParams;

import android.support.util.ktEE;

public class IntPairTaskListener implements ResultCallback {
    public final IntPairTask task;

    static {
        ktEE.classes3Init0(470);
    }

    public IntPairTaskListener(IntPairTask task) {
        this.task = task;
    }
    @Override
    public native void onResult(RequestParams params);
}
