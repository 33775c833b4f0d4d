/*
 * Receives the real-name lookup result for a PayManager: success passes needVerifyName and
 * verifyFlag, failure passes nothing, and both branches run in native code.
 */
package com.game.channel.vivo;

import android.support.util.ktEE;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

public class RealNameCallback implements VivoRealNameInfoCallback {
    public final PayManager manager;

    static {
        ktEE.classes3Init0(686);
    }

    public RealNameCallback(PayManager manager) { this.manager = manager; }

    @Override
    public native void onGetRealNameInfoSucc(boolean needVerifyName, int verifyFlag);

    @Override
    public native void onGetRealNameInfoFailed();
}
