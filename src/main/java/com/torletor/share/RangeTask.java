/*
 * Runnable storing two final ints, first and second, in constructor order, for its native run to
 * read when executed.
 */
package com.torletor.share;

import android.support.util.ktEE;

public class RangeTask implements Runnable {
    public final int first;
    public final int second;

    static {
        ktEE.classes3Init0(607);
    }

    public RangeTask(SocialFacade facade, int first, int second) {
        this.first = first;
        this.second = second;
    }
    @Override
    public native void run();
}
