/*
 * Static volatile fields shared across threads; both stay null until other code assigns them.
 */
package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/** The context of the anti-fraud code and the server id once known. */
public final class ContextHolder {
    public static volatile Context context;
    public static volatile String deviceIdCache;

    private ContextHolder() {
    }
}
