/*
 * Runnable holding a HashMap and a ResultCallback; the fields are final but the map stays mutable,
 * so entries changed before the native run are seen.
 */
package com.torletor.share;

import ad.sdk.service.ResultCallback;

import android.support.util.ktEE;

import java.util.HashMap;

public class MapCallbackTask implements Runnable {
    public final HashMap params;
    public final ResultCallback callback;

    static {
        ktEE.classes3Init0(112);
    }

    public MapCallbackTask(SocialFacade facade, HashMap params, ResultCallback callback) {
        this.params = params;
        this.callback = callback;
    }
    @Override
    public native void run();
}
