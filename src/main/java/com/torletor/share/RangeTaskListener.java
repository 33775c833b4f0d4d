/*
 * ResultCallback holding a final reference to one RangeTask, so its native onResult can read that
 * task's first and second ints.
 */
package com.torletor.share;

import ad.sdk.service.ResultCallback;
import ad.sdk.service.RequestParams;

import android.support.util.ktEE;

public class RangeTaskListener implements ResultCallback {
    public final RangeTask task;

    static {
        ktEE.classes3Init0(983);
    }

    public RangeTaskListener(RangeTask task) {
        this.task = task;
    }
    @Override
    public native void onResult(RequestParams params);
}
