/*
 * Runnable that stores one platform int in a final field for its native run to use when executed.
 */
package com.torletor.share;

import android.support.util.ktEE;

public class LoginTask implements Runnable {
    public final int platform;

    static {
        ktEE.classes3Init0(625);
    }

    public LoginTask(SocialFacade facade, int platform) {
        this.platform = platform;
    }
    @Override
    public native void run();
}
