/*
 * Passes debug and warning lines straight to LogUtil with the caller's tag, adding nothing.
 */
package com.vivo.mobilead.util;

/** Log of the open (public) side of the ad client. */
public final class VOpenLog {
    private VOpenLog() {
    }

    public static void d(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        LogUtil.w(tag, msg);
    }
}
