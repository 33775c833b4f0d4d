/*
 * Runnable holding one final platform int, set at construction, which its native run reads when
 * executed.
 */
package com.torletor.share;

import android.support.util.ktEE;

public class IntNotifyTask implements Runnable {
    public final int platform;

    static {
        ktEE.classes3Init0(121);
    }

    public IntNotifyTask(SocialFacade facade, int platform) {
        this.platform = platform;
    }
    @Override
    public native void run();
}
