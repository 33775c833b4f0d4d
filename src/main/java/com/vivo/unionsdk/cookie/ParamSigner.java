/*
 * Copying into a TreeMap orders the pairs by key, so {b=2, a=1} gives "a=1&b=2". A null value
 * gives "key=", values are appended as they are, and a null key throws from the TreeMap.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the parameter string of a cookie's values: "key=value" pairs sorted by key, joined with '&'.
 */
public class ParamSigner {
    public static String buildParams(Context context, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }
}
