// Stand-in for the MSA device-id SDK (com.bun.miitmdid), outside code that no registry serves.
// InitSdk answers no id: it returns an error code and never calls the listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {
    /** The SDK's "device not supported" result. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    /**
     * Every argument is ignored and the not-supported code comes back every time, so the listener
     * is never called. The MSA SDK itself reports identifiers through this listener on devices it
     * supports.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
