package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for an outside ad network SDK's holder of the app context (set by the host, null until then). */
public final class TTAppContextHolder {
    private static Context context;

    private TTAppContextHolder() {
    }

    public static void setContext(Context value) {
        context = value;
    }

    public static Context getContext() {
        return context;
    }
}
