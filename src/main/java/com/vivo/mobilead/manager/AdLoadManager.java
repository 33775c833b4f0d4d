/*
 * Singleton of network-related load hooks plus one static URL helper. retryPending does nothing.
 * refreshConfig calls both id getters of DeviceIdentifiers and discards their results. reportError
 * only logs the failure and its three ids. None of these methods throws or keeps state of its own.
 */
package com.vivo.mobilead.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.mobilead.util.DeviceIdentifiers;
import com.vivo.mobilead.util.LogUtil;

/** The ad client's load hooks that NetworkChangeReceiver and HttpRequest call. */
public final class AdLoadManager {
    private static final String TAG = "AdLoadManager";
    private static final AdLoadManager INSTANCE = new AdLoadManager();

    private AdLoadManager() {
    }

    public static AdLoadManager getInstance() {
        return INSTANCE;
    }

    /** Appends key=value (encoded) to a URL's query. */
    public static String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    /** Runs the loads that waited for the network: nothing in this build queues a load (AdLoadTask has no caller). */
    public void retryPending() {
    }

    /** Re-reads the settings that depend on the network: the device ids, asked again while none is known. */
    public void refreshConfig() {
        // The results are discarded; only the lookups themselves matter here.
        DeviceIdentifiers.getInstance().getOaid();
        DeviceIdentifiers.getInstance().getVaid();
    }

    /** Records a failure of request preparation (encryption) with the request's ids. */
    public void reportError(Throwable t, boolean encrypt, String first, String second, String third) {
        // Only logs; nothing is rethrown, retried or sent.
        LogUtil.error(TAG, "request error (encrypt=" + encrypt + ", " + first + ", " + second + ", " + third + "): " + t);
    }
}
