/*
 * ResultCallback constructed with a MapRefreshTask and holding no fields; results arrive as
 * RequestParams in its native onResult.
 */
package com.torletor.share;

import ad.sdk.service.ResultCallback;
import ad.sdk.service.RequestParams;

import android.support.util.ktEE;

public class MapRefreshListener implements ResultCallback {
    static {
        ktEE.classes3Init0(760);
    }

    public MapRefreshListener(MapRefreshTask task) {
    }
    @Override
    public native void onResult(RequestParams params);
}
