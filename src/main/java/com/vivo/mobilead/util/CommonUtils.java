/*
 * Decides whether the ad client may send a request by combining the network type from
 * ConnectivityManager with the enabled flag of AdStateManager. release hands cleanup on to
 * PrefsHolder.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.mobilead.manager.AdStateManager;

/** Network state and the request gates of the ad client. */
public final class CommonUtils {
    /** No network. */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    private CommonUtils() {
    }

    /** 0 without a connected network, 1 on Wi-Fi, 2 on mobile data, 3 on any other. */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return NETWORK_NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any other connected type, such as Ethernet, falls through to NETWORK_OTHER.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        }
        return NETWORK_OTHER;
    }

    /** Requests are blocked while ads are switched off or there is no network. */
    public static boolean isRequestBlocked(Context context) {
        // The restriction is checked first, so a disabled client blocks requests without querying
        // the network. A null context reads as no network, so it also blocks.
        return isRestricted(context) || getNetworkType(context) == NETWORK_NONE;
    }

    /** Ads are switched off. */
    public static boolean isRestricted(Context context) {
        // The context is not used; the state comes from the AdStateManager singleton.
        return !AdStateManager.getInstance().isEnabled();
    }

    /** Called when the app's last activity is gone: drops what the client holds for its pages. */
    public static void release() {
        com.vivo.mobilead.prefs.PrefsHolder.getInstance().release();
    }
}
