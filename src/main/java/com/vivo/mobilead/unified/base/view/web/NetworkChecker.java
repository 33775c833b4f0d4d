/*
 * Asks the system ConnectivityManager, reached through the web view's context, for the active
 * network.
 */
package com.vivo.mobilead.unified.base.view.web;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.ic.webview.CommonWebView;

/** Checks the network before an H5 ad starts a download. */
public class NetworkChecker {
    /** Whether the device is online (sourceType is the ad's style). */
    public static boolean check(int sourceType, CommonWebView webView) {
        ConnectivityManager manager =
                (ConnectivityManager) webView.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No manager or no active network counts as offline, and a network that is still
        // connecting returns false too.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
