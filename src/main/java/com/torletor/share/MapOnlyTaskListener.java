/*
 * ResultCallback with no fields, created from a MapOnlyTask; its native onResult receives each
 * RequestParams result.
 */
package com.torletor.share;

import ad.sdk.service.ResultCallback;
import ad.sdk.service.RequestParams;

import android.support.util.ktEE;

public class MapOnlyTaskListener implements ResultCallback {
    static {
        ktEE.classes3Init0(314);
    }

    public MapOnlyTaskListener(MapOnlyTask task) {
    }
    @Override
    public native void onResult(RequestParams params);
}
