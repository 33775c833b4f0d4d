/*
 * Runnable holding one HashMap of parameters, shared by reference with the caller, which its
 * native run reads.
 */
package com.torletor.share;

import android.support.util.ktEE;

import java.util.HashMap;

public class MapTask implements Runnable {
    public final HashMap params;

    static {
        ktEE.classes3Init0(415);
    }

    public MapTask(SocialFacade facade, HashMap params) {
        this.params = params;
    }
    @Override
    public native void run();
}
