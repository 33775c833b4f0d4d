/*
 * Computes a request signature from the HTTP method, the URL path and the request parameters. sign
 * joins the upper-cased method, the path and the query text from buildQuery with carriage returns,
 * then returns HashUtils.hexDigest of the joined text. A path-derived value is written to the
 * debug log but is not part of the digest.
 */
package com.vivo.mobilead.net;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class RequestSigner {

    /**
     * 生成签名信息
     */
    public static String sign(String method, String url, Map<String, String> params) throws Exception {
        // A malformed url makes the URL constructor throw here, before anything is logged or
        // hashed.
        URL requestUrl = new URL(url);
        String signUrl = XorDecoder.decode(new byte[]{}, 232) + requestUrl.getPath();
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 243), signUrl);

        // Upper-casing means "get" and "GET" yield the same signature; a null method throws
        // NullPointerException.
        StringBuilder builder = new StringBuilder()
                .append(method.toUpperCase())
                .append("\r").append(requestUrl.getPath())
                .append("\r").append(buildQuery(params));

        return HashUtils.hexDigest(builder.toString());
    }

    /**
     * Builds the parameter text in ascending key order; a null params map throws
     * NullPointerException.
     */
    private static String buildQuery(Map<String, String> params) throws Exception {
        // sorted by key so the signed query is stable
        Map<String, String> treeMap = new TreeMap<String, String>();
        StringBuilder builder = new StringBuilder();

        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null or empty values are stored unencoded; only non-empty values are
                // URL-encoded.
                String value = TextUtils.isEmpty(entry.getValue()) ? entry.getValue() :
                        URLEncoder.encode(entry.getValue(), StringDecoder.decode(new byte[]{}, 68));
                treeMap.put(entry.getKey(), value);
            }
            // TreeMap iteration is ascending by key, so {t=1, a=2} always yields the "a" pair
            // first, whatever the input order.
            for (Map.Entry<String, String> entry : treeMap.entrySet()) {
                // The separator is added only between pairs, never before the first one.
                if (builder.length() > 0) {
                    builder.append(StringDecoder.decode(new byte[]{}, 40));
                }
                builder.append(entry.getKey()).append(XorDecoder.decode(new byte[]{}, 240)).append(entry.getValue());
            }

            // These four pieces are appended after the pairs even when params is empty.
            builder.append(XorDecoder.decode(new byte[]{}, 93))
                    .append(XorDecoder.decode(new byte[]{}, 125))
                    .append(XorDecoder.decode(new byte[]{}, 199))
                    .append(XorDecoder.decode(new byte[]{}, 243));

        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name is rethrown wrapped in a plain Exception.
            throw new Exception(e);
        }

        return builder.toString();
    }

}
