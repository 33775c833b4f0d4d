/*
 * Runnable with a single final platform int, set in the constructor and read by the native run.
 */
package com.torletor.share;

import android.support.util.ktEE;

public class IntTask implements Runnable {
    public final int platform;

    static {
        ktEE.classes3Init0(311);
    }

    public IntTask(SocialFacade facade, int platform) {
        this.platform = platform;
    }
    @Override
    public native void run();
}
