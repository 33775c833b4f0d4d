/*
 * Runnable holding just a HashMap reference, shared with the caller rather than copied, for its
 * native run to read.
 */
package com.torletor.share;

import android.support.util.ktEE;

import java.util.HashMap;

public class MapOnlyTask implements Runnable {
    public final HashMap params;

    static {
        ktEE.classes3Init0(388);
    }

    public MapOnlyTask(SocialFacade facade, HashMap params) {
        this.params = params;
    }
    @Override
    public native void run();
}
