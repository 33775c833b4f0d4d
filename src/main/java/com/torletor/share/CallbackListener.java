/*
 * ResultCallback with no fields whose native onResult receives each RequestParams result; class
 * init always runs ktEE.classes3Init0 before the first instance exists.
 */
package com.torletor.share;

import ad.sdk.service.ResultCallback;
import ad.sdk.service.RequestParams;

import android.support.util.ktEE;

public class CallbackListener implements ResultCallback {
    static {
        ktEE.classes3Init0(856);
    }

    public CallbackListener(SocialFacade facade) {
    }
    @Override
    public native void onResult(RequestParams params);
}
