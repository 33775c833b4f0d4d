/*
 * ResultCallback created from a MapTask with no stored state; its native onResult receives each
 * RequestParams result.
 */
package com.torletor.share;

import ad.sdk.service.ResultCallback;
import ad.sdk.service.RequestParams;

import android.support.util.ktEE;

public class MapTaskListener implements ResultCallback {
    static {
        ktEE.classes3Init0(4);
    }

    public MapTaskListener(MapTask task) {
    }
    @Override
    public native void onResult(RequestParams params);
}
