/*
 * Supplies the client's fixed address constants and two helpers: a lookup of string resources by
 * name through the shared context, and UTF-8 URL encoding.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.client.internal.ContextHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The client's addresses and texts. The server addresses are not in the app's code (they were hidden),
 * so they are empty here: a request to one of them fails as a load error.
 */
public class ResourceHelper {
    public static final String configUrl = "";
    public static final String BASE_URL = "";
    public static final String PAY_COOKIE_KEY = "";
    public static final String REPORT_MISS_ORDER_URL = "";
    public static final String QUERY_PAY_ORDER_URL = "";

    /**
     * A text of the app's string resources by its name, "" when there is none.
     */
    public static String getString(String key) {
        Context context = ContextHolder.getContext();
        // Returns "" when no context is held yet or the key is null or empty.
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        // getIdentifier returns 0 for a name with no string resource in the app's package, and
        // that 0 maps to "".
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /**
     * URL-encodes a value for a cookie or request ("" for null).
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // Spaces become '+' and reserved characters are percent-escaped, e.g. "a b&c" encodes
            // to "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires UTF-8 support, so this fallback to the raw value is not reached in
            // practice.
            return value;
        }
    }
}
