/*
 * ResultCallback tied to one IntPairTask by a final reference, giving its native onResult access
 * to that task's first and second values.
 */
package com.torletor.share;

import ad.sdk.service.ResultCallback;
import ad.sdk.service.RequestParams;

import android.support.util.ktEE;

public class IntPairTaskCallback implements ResultCallback {
    public final IntPairTask task;

    static {
        ktEE.classes3Init0(494);
    }

    public IntPairTaskCallback(IntPairTask task) {
        this.task = task;
    }
    @Override
    public native void onResult(RequestParams params);
}
