/*
 * Stores the start-up context in ContextHolder so helpers such as ResourceHelper.getString can
 * reach it later.
 */
package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.dynamic.client.internal.ContextHolder;

/**
 * Sets up the client's environment: the application context that its parts reach through ContextHolder.
 */
public class SdkEnvironment {
    public static void init(Context context) {
        ContextHolder.setContext(context);
    }
}
