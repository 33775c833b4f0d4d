/*
 * URL helpers built on android.net.Uri. They add encoded query parameters, fill in the parameters
 * common to account requests, strip the query and fragment, and read a query into a map.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * URL building and query parsing.
 */
public class UrlHelpers {
    /**
     * Appends the parameters, URL-encoded, to the URL's query.
     */
    public static String appendParams(String url, Map<String, String> params) {
        // A null url or an empty parameter map returns the url unchanged, null included.
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with a null key are skipped and null values are sent as empty text, so
            // {a=null} adds "a=".
            if (entry.getKey() != null) {
                // appendQueryParameter adds rather than replaces, so a name already in the url
                // then appears twice.
                builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /**
     * Adds the parameters every account request carries: the game's package, its version and the system.
     */
    public static void appendAccountGeneralParams(Activity activity, HashMap<String, String> params) {
        // activity must be non-null; these puts replace any earlier values under the same keys in
        // params.
        params.put("pkgName", activity.getPackageName());
        params.put("appVersion", Helpers.formatPackageVersion(activity));
        // "sdkVersion" carries the Android API level of the device.
        params.put("sdkVersion", String.valueOf(Build.VERSION.SDK_INT));
        params.put("model", Device.getProductName());
    }

    /**
     * The URL without its query and fragment.
     */
    public static String getPureUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            // A null or empty url is returned as it is.
            return url;
        }
        int end = url.length();
        // The url is cut at the first '?' or '#', whichever comes first: "a/b#x?y" gives "a/b" and
        // "a?q#f" gives "a".
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    public static Map<String, String> getUriQueryMap(String url) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            // getQueryParameter returns the decoded first value, so only the first value of a
            // repeated name is kept.
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    /**
     * The signature parameter {key, value} a POST request adds; the signing scheme is the server's and is not
     * in the app, so no parameter is added (an empty array).
     */
    public static String[] getSignParamForPostRequest(HashMap<String, String> params) {
        return new String[0];
    }
}
