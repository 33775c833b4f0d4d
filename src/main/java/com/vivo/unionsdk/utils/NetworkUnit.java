/*
 * Sorts the active network from ConnectivityManager into one of three string constants;
 * isWifiConnected is built on that result.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network connection.
 */
public class NetworkUnit {
    /**
     * TYPE_NONE is the four-letter text "null", not a null reference, so callers compare it with
     * equals.
     */
    public static final String TYPE_NONE = "null";
    public static final String TYPE_WIFI = "wifi";
    public static final String TYPE_MOBILE = "mobile";

    private static NetworkInfo activeNetwork(Context context) {
        try {
            // Any exception here, such as one caused by a null context, is reported as no network.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getConnectionType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Every connected network type other than Wi-Fi, Ethernet included, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    public static boolean isWifiConnected(Context context) {
        return TYPE_WIFI.equals(getConnectionType(context));
    }
}
