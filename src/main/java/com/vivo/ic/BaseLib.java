/*
 * Static holder written by init and read by getContext and getTag; until init runs, both getters
 * return null.
 */
package com.vivo.ic;

import android.content.Context;

/** Holds the context and the tag the "ic" libraries were started with. */
public final class BaseLib {
    private static volatile Context context;
    private static volatile String tag;

    private BaseLib() {
    }

    public static void init(Context ctx, String libTag) {
        // A null ctx stores null. Otherwise the application context is kept when there is one,
        // falling back to ctx itself.
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        tag = libTag;
    }

    public static Context getContext() {
        return context;
    }

    public static String getTag() {
        return tag;
    }
}
