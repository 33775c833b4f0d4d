/*
 * Keeps only the application context, never an Activity, so holding it in a static field does not
 * keep a screen alive. Passing null clears it.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;

/**
 * Holds the application context of the client (set at start by SdkEnvironment.init).
 */
public class ContextHolder {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
