/*
 * Runnable holding two final ints, first and second, fixed at construction and read by its native
 * run when executed.
 */
package com.torletor.share;

import android.support.util.ktEE;

public class IntPairTask implements Runnable {
    public final int first;
    public final int second;

    static {
        ktEE.classes3Init0(904);
    }

    public IntPairTask(SocialFacade facade, int first, int second) {
        this.first = first;
        this.second = second;
    }
    @Override
    public native void run();
}
