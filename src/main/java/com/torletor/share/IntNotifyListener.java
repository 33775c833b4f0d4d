/*
 * ResultCallback bound to one IntNotifyTask through a final field, so its native onResult can
 * reach that task, including its platform int.
 */
package com.torletor.share;

import ad.sdk.service.ResultCallback;
import ad.sdk.service.RequestParams;

import android.support.util.ktEE;

public class IntNotifyListener implements ResultCallback {
    public final IntNotifyTask task;

    static {
        ktEE.classes3Init0(680);
    }

    public IntNotifyListener(IntNotifyTask task) {
        this.task = task;
    }
    @Override
    public native void onResult(RequestParams params);
}
