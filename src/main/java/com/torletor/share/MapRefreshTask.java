/*
 * Runnable that keeps the caller's HashMap reference in a final field for its native run, so the
 * map is shared, not copied.
 */
package com.torletor.share;

import android.support.util.ktEE;

import java.util.HashMap;

public class MapRefreshTask implements Runnable {
    public final HashMap params;

    static {
        ktEE.classes3Init0(586);
    }

    public MapRefreshTask(SocialFacade facade, HashMap params) {
        this.params = params;
    }
    @Override
    public native void run();
}
