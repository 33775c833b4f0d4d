/*
 * A StepListener bound to one PayManager; it receives a progress int, a remote-URL, local-path and
 * type triple, and a no-argument event, each handled natively.
 */
package com.game.channel.vivo;

import app.sdk.download.engine.file.task.step.StepListener;

import android.support.util.ktEE;

public class PayStepListener implements StepListener {
    public final PayManager manager;

    static {
        ktEE.classes3Init0(874);
    }

    public PayStepListener(PayManager manager) { this.manager = manager; }

    @Override
    public native void O0O0Oo0(int progress);

    @Override
    public native void O0OOoO(String remoteUrl, String localPath, String type);

    @Override
    public native void OOoooO0();
}
