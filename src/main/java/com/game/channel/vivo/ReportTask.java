/*
 * A Runnable that keeps a final reference to a PayManager, used by its native run.
 */
package com.game.channel.vivo;

import android.support.util.ktEE;

public class ReportTask implements Runnable {
    public final PayManager manager;

    static {
        ktEE.classes3Init0(755);
    }

    public ReportTask(PayManager manager) { this.manager = manager; }

    @Override
    public native void run();
}
