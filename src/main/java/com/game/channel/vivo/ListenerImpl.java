/*
 * Completion handler for an AsyncState that keeps a final reference to its PayManager, and its
 * single callback is native.
 */
package com.game.channel.vivo;

import app.sdk.core.auth.AsyncState;

import android.support.util.ktEE;

public class ListenerImpl
        implements AsyncState.Completion {

    public final PayManager manager;

    static {
        ktEE.classes3Init0(968);
    }

    public ListenerImpl(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public native void O0O0Oo0();
}
