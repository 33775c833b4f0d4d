/*
 * Runnable carrying two Strings and a ResultCallback in final fields assigned in parameter order;
 * its native run reads them, and class init runs ktEE.classes3Init0 first.
 */
package com.torletor.share;

import ad.sdk.service.ResultCallback;

import android.support.util.ktEE;

public class StringPairTask implements Runnable {
    public final String first;
    public final String second;
    public final ResultCallback callback;

    static {
        ktEE.classes3Init0(790);
    }

    public StringPairTask(SocialFacade facade, String first, String second, ResultCallback callback) {
        this.first = first;
        this.second = second;
        this.callback = callback;
    }
    @Override
    public native void run();
}
