/*
 * isAllowedUrl rejects in order: empty or non-network URLs, then URLs carrying user info or
 * lacking a host, then hosts that end with none of the ALLOWED_HOSTS entries.
 */
package com.vivo.unionsdk.cookie;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

/**
 * Tells whether a URL belongs to the game service, so that its cookies may be read and set: a network URL
 * without user info whose host ends with one of the service's hosts. The service's hosts are not in the
 * app's code (they were hidden), so the list is empty and no URL passes.
 */
public class HostValidator {
    private static final String[] ALLOWED_HOSTS = new String[]{};

    public static boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // A URL with user info is turned away before any host match, even when its host would
        // match.
        if (uri.getUserInfo() != null || TextUtils.isEmpty(host)) {
            return false;
        }
        for (String allowed : ALLOWED_HOSTS) {
            if (host.endsWith(allowed)) {
                return true;
            }
        }
        return false;
    }
}
