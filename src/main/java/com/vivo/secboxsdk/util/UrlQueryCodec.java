/*
 * Builds an encoded query string from a map and parses one out of a URL back into an ordered map.
 * encodeParams URL-encodes each key and value, joins them, then encodes the joined text once more.
 * parseParams gives an empty map when there is no query, and null when the query has a duplicate
 * key or fails to parse. It does not decode the values.
 */
package com.vivo.secboxsdk.util;

import obfuscation.runtime.strings.codec.impl.StringPool;
import obfuscation.runtime.strings.codec.impl.StringTable;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class UrlQueryCodec {
    private static final String TAG = StringPool.decode(new byte[]{}, 95);

    /**
     * Pairs follow the map's key iteration order. Null or empty keys and values are not encoded; a
     * null value is appended as the text "null".
     */
    public static String encodeParams(Map<String, String> map) throws UnsupportedEncodingException {
        List<String> keys = new ArrayList<>(map.keySet());
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = map.get(key);
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, StringTable.decode(new byte[]{}, 16));
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, StringPool.decode(new byte[]{}, 8));
            }
            // The last pair is built with one separator between key and value and nothing after
            // it. Every other pair uses its own key-value separator plus a trailing one, so the
            // result has no dangling separator.
            if (i == keys.size() - 1) {
                stringBuilder.append(key);
                stringBuilder.append(StringPool.decode(new byte[]{}, 53));
                stringBuilder.append(value);
            } else {
                stringBuilder.append(key);
                stringBuilder.append(StringPool.decode(new byte[]{}, 133));
                stringBuilder.append(value);
                stringBuilder.append(StringTable.decode(new byte[]{}, 39));
            }
        }
        // The joined string is encoded a second time, so every '%' and '+' from the first pass is
        // escaped again; for example, a value "a b" becomes "a+b" and then "a%2Bb". An empty map
        // yields "".
        return URLEncoder.encode(stringBuilder.toString(), StringPool.decode(new byte[]{}, 172));
    }

    /**
     * Three outcomes: an empty map for an empty URL or a URL without a query, a LinkedHashMap in
     * query order on success, or null on any failure.
     */
    public static Map<String, String> parseParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        String query = null;
        if (url.contains(StringTable.decode(new byte[]{}, 193))) {
            // With a limit of 2, everything after the first split match stays in the query, even
            // if it contains the separator again.
            String[] parts = url.split(StringTable.decode(new byte[]{}, 175), 2);
            if (parts != null && 2 == parts.length) {
                query = parts[1];
            }
        }
        if (TextUtils.isEmpty(query)) {
            return params;
        }
        Scanner scanner = null;
        try {
            scanner = new Scanner(query);
            scanner.useDelimiter(StringPool.decode(new byte[]{}, 15));
            while (scanner.hasNext()) {
                // With a limit of 2, a pair splits at most once, so any further separators stay
                // inside the value.
                String[] pair = scanner.next().split(StringPool.decode(new byte[]{}, 147), 2);
                if (pair.length > 2) {
                    throw new SecBoxCipherException(StringTable.decode(new byte[]{}, 135), -1000);
                }
                String key = pair[0];
                // A pair with no separator becomes a key with an empty-string value.
                String value = pair.length == 1 ? "" : pair[1];
                // A repeated key aborts the whole parse with error code -1000, which the catch
                // below turns into a null result.
                if (params.containsKey(key)) {
                    throw new SecBoxCipherException(StringPool.decode(new byte[]{}, 162), -1000);
                }
                params.put(key, value);
            }
            return params;
        } catch (Exception e) {
            // malformed or duplicate parameters yield null
            TagLogger.error(TAG, new StringBuilder(StringTable.decode(new byte[]{}, 110)).append(e.getMessage()).toString());
            return null;
        } finally {
            // The Scanner is closed on every path, including the early return of a filled map.
            if (scanner != null) {
                scanner.close();
            }
        }
    }
}
