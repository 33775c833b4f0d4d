/*
 * Runnable pairing a raw HashMap of parameters with a ResultCallback; the constructor keeps the
 * caller's map reference, not a copy, so later edits to it reach the native run.
 */
package com.torletor.share;

import ad.sdk.service.ResultCallback;

import android.support.util.ktEE;

import java.util.HashMap;

public class MapCallbackRunnable implements Runnable {
    public final HashMap params;
    public final ResultCallback callback;

    static {
        ktEE.classes3Init0(127);
    }

    public MapCallbackRunnable(SocialFacade facade, HashMap params, ResultCallback callback) {
        this.params = params;
        this.callback = callback;
    }
    @Override
    public native void run();
}
