/*
 * URL and HTTP helpers that parse query strings into maps, append URL-encoded parameters, sign
 * requests through RequestSigner, fill placeholder tokens in URL templates, read and copy streams,
 * and set up TLS on HTTPS connections. The signing methods first build a parameter map with
 * parseQueryParams and pass it with the url to RequestSigner.sign; signAndAppend then adds the
 * result through appendQueryParam, which encodes the value with urlEncode. Literal text such as
 * charset names, separators, keys and placeholders is produced at run time by StringDecoder and
 * XorDecoder. Several methods catch exceptions and fall back to an empty string, the unchanged url
 * or a no-op instead of propagating.
 */
package com.vivo.mobilead.net;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class UrlUtils extends BaseTask {
    /**
     * 扁平化 Map<String, List<String>> 格式的 Map，提取每个 key 对应的第一个 value。
     */
    public static Map<String, String> flattenFirstValues(Map<String, List<String>> headers) {
        // A null or empty header map yields a new empty map, never null.
        Map<String, String> result = new HashMap<>();
        if (headers == null || headers.size() == 0) {
            return result;
        }

        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null) {
                List<String> values = entry.getValue();
                // Only the first value of each header is kept; for a header with values ["a=1",
                // "b=2"] the result holds "a=1". Entries with a null key are skipped.
                result.put(entry.getKey(), values.get(0));
            }
        }
        return result;
    }

    public static String base64Encode(String base) {
        String encoded = "";
        try {
            // NO_WRAP keeps the Base64 output on one line, and the bytes are turned into text with
            // a charset name decoded at run time; any failure is logged and "" is returned.
            byte[] bytes = Base64.encode(base.getBytes(), Base64.NO_WRAP);
            encoded = new String(bytes, XorDecoder.decode(new byte[]{}, 89));
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 137), e);
        }
        return encoded;
    }

    /**
     * url参数转码
     */
    public static String urlEncode(String str) {
        String encoded = "";
        try {
            // When encoding fails, the error is logged and "" is returned, so a caller such as
            // appendQueryParam appends an empty value.
            encoded = URLEncoder.encode(str, StringDecoder.decode(new byte[]{}, 11));
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 223), XorDecoder.decode(new byte[]{}, 67), e);
        }
        return encoded;
    }

    /**
     * 根据 url 中的参数生成签名，并拼接到 url 上
     */
    public static String signAndAppend(String url) {
        // The url's own query parameters are parsed with decoding on, so the signer receives
        // decoded values.
        HashMap<String, String> queryParams = parseQueryParams(url, true);
        String sign = "";
        try {
            sign = RequestSigner.sign(XorDecoder.decode(new byte[]{}, 19), url, queryParams);
        } catch (Exception e) {
            e.printStackTrace();
            // If signing fails, the url comes back unchanged, with no signature parameter.
            return url;
        }
        try {
            LogUtil.debug(XorDecoder.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 218) + sign);
            // The signature is added after signing, so it is never part of its own input, and
            // appendQueryParam URL-encodes it.
            url = appendQueryParam(url, XorDecoder.decode(new byte[]{}, 198), sign);
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
        return url;
    }

    public static String findCookieValue(Map<String, String> headers, String key) {
        // If the header map has no entry under the decoded header name, the key argument itself is
        // returned as the fallback.
        String cookieStr = headers.get(StringDecoder.decode(new byte[]{}, 46));
        if (null == cookieStr) {
            return key;
        }
        String[] params = cookieStr.split(StringDecoder.decode(new byte[]{}, 208));
        for (int i = 0; i < params.length; i++) {
            // Each pair is trimmed and split, and pairs that do not split into exactly two parts
            // are skipped.
            String[] keyValue = params[i].trim().split(StringDecoder.decode(new byte[]{}, 234));
            if (keyValue.length != 2) {
                continue;
            }
            // The match is made against a decoded constant name, not the key parameter; key is
            // used only as the value returned when nothing matches.
            if (keyValue[0].equals(XorDecoder.decode(new byte[]{}, 102))) {
                return keyValue[1];
            }
        }
        return key;
    }

    /**
     * 读取流内容
     */
    public static byte[] readAllBytes(InputStream in) throws IOException {
        final int DEFAULT_BUFFER_SIZE = 8192;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[DEFAULT_BUFFER_SIZE];
        try {
            int n;
            // Reads until end of stream. The input stream is not closed here, so the caller still
            // owns it.
            while ((n = in.read(buf, 0, buf.length)) != -1) {
                baos.write(buf, 0, n);
            }
        } finally {
            // The flush runs even when a read throws, and the exception still propagates.
            baos.flush();
        }
        if (baos.toByteArray() != null) {
            return baos.toByteArray();
        }
        return new byte[0]; // 避免 返回null
    }

    /** The charset named by the answer, or the default when it names none. */
    public static String resolveCharset(String charset, String defaultCharset) {
        // TextUtils.isEmpty treats null and "" alike, so both (null, "UTF-8") and ("", "UTF-8")
        // give "UTF-8".
        return TextUtils.isEmpty(charset) ? defaultCharset : charset;
    }

    /**
     * 使用默认信任配置的 SSLContext 设置 SocketFactory
     */
    public static void applyTlsSocketFactory(HttpsURLConnection conn) {
        try {
            // The protocol name is decoded at run time. Passing nulls to init selects the default
            // key managers, trust managers and SecureRandom.
            SSLContext sslcontext = SSLContext.getInstance(XorDecoder.decode(new byte[]{}, 79));
            sslcontext.init(null, null, null);
            // If any step throws, the exception is printed or ignored and the connection keeps
            // whatever socket factory it had before.
            conn.setSSLSocketFactory(sslcontext.getSocketFactory());
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // ignore
        }
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int len;

        try {
            while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // The output stream is flushed and closed in finally even when a read or write throws;
            // flush errors are swallowed, while the input stream is left open for the caller.
            if (out != null) {
                try {
                    out.flush();
                } catch (Exception e) {
                    // ignore
                }
                IoUtils.closeQuietly(out);
            }
        }
    }

    public static String passThrough(String url) {
        return url;
    }

    public static String signWithMergedParams(String url, boolean decode, String extraParams, boolean decodeExtra) {
        // The url and extraParams are parsed separately, each with its own decode flag.
        HashMap<String, String> queryParams = parseQueryParams(url, decode);
        HashMap<String, String> extraParamMap = parseQueryParams(extraParams, decodeExtra);
        String sign = "";
        try {
            if (queryParams != null && extraParamMap != null) {
                // On duplicate keys the extra parameters overwrite the url's; url a=1 with extra
                // a=2 signs with a=2.
                queryParams.putAll(extraParamMap);
            }
            // Only the signature is returned, not a signed url; if signing throws, sign is still
            // "" and that is what comes back.
            sign = RequestSigner.sign(XorDecoder.decode(new byte[]{}, 139), url, queryParams);
        } catch (Exception e) {
            e.printStackTrace();
            return sign;
        }
        try {
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 131), XorDecoder.decode(new byte[]{}, 70) + sign);
        } catch (Exception e) {
            e.printStackTrace();
            return sign;
        }
        return sign;
    }

    public static void putSign(String url, Map<String, String> params) {
        String sign;
        try {
            // The url is signed together with the caller's map, and the signature is then stored
            // into that same map, so the caller's map is mutated. If signing fails, the map is
            // left untouched.
            sign = RequestSigner.sign(StringDecoder.decode(new byte[]{}, 198), url, params);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            LogUtil.debug(XorDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 212) + sign);
            params.put(XorDecoder.decode(new byte[]{}, 181), sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拼接参数
     */
    public static String appendQueryParam(String url, String key, String value) {
        // The separator placed before key is chosen by whether the url already contains a decoded
        // marker string. Only the value is URL-encoded; key is appended as given.
        if (url.contains(StringDecoder.decode(new byte[]{}, 23))) {
            return url + StringDecoder.decode(new byte[]{}, 10) + key + XorDecoder.decode(new byte[]{}, 82) + urlEncode(value);
        } else {
            return url + StringDecoder.decode(new byte[]{}, 209) + key + StringDecoder.decode(new byte[]{}, 137) + urlEncode(value);
        }
    }

    /**
     * 将url中 参数转成key-value格式对象
     */
    public static HashMap<String, String> parseQueryParams(String url, boolean decode) {
        String urlFinal = url;
        HashMap<String, String> queryParams = new HashMap<String, String>();
        // A null or empty url yields an empty map.
        if (TextUtils.isEmpty(url)) {
            return queryParams;
        }
        if (url.contains(XorDecoder.decode(new byte[]{}, 204))) {
            try {
                // split takes a regular expression and drops trailing empty parts, so a url with
                // nothing after the delimiter has no index 1. The resulting exception is caught
                // and the query text becomes "".
                urlFinal = url.split(XorDecoder.decode(new byte[]{}, 157))[1];
            } catch (Exception e) {
                e.printStackTrace();
                urlFinal = "";
            }
        }
        // Query text lacking the decoded marker is not parsed; an error is logged and the empty
        // map is returned.
        if (!TextUtils.isEmpty(urlFinal) && urlFinal.contains(StringDecoder.decode(new byte[]{}, 190))) {
            String[] params = urlFinal.split(XorDecoder.decode(new byte[]{}, 21));
            for (String param : params) {
                // When a pair splits into more than two parts, only the first two are used and the
                // rest are dropped.
                String[] keyValue = param.split(XorDecoder.decode(new byte[]{}, 244));
                if (keyValue.length > 1) {
                    if (TextUtils.isEmpty(keyValue[1])) {
                        keyValue[1] = "";
                    }
                    String value = keyValue[1];
                    // If URL-decoding fails, the raw value is kept.
                    if (decode) {
                        try {
                            value = URLDecoder.decode(value, StringDecoder.decode(new byte[]{}, 48));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A key that appears twice keeps its last value.
                    queryParams.put(keyValue[0], value);
                } else if (keyValue.length == 1) {
                    // A bare key with no separator maps to "".
                    queryParams.put(keyValue[0], "");
                }
            }
        } else {
            LogUtil.error(XorDecoder.decode(new byte[]{}, 182), XorDecoder.decode(new byte[]{}, 182));
        }
        return queryParams;
    }

    /**
     * 替换参数
     */
    public static String fillTemplate(String urlOriginal, long networkInterval, int clickType,
                                      float initX, float initY, float moveX, float moveY,
                                      float clickX, float clickY, float downTime, float upTime,
                                      AdConfig adConfig, int interactTominifyType, String parithToMinify,
                                      String partition, String versionName, String QuanJ,
                                      String disableAppName, String disableAppPublisher, String showBid,
                                      String clickBid) {
        // Each placeholder is replaced only when the url contains a marker, using String.replace,
        // which replaces every occurrence. Replacements run in sequence, so an inserted value that
        // contains a later placeholder would be replaced again.
        String url = urlOriginal;
        // The five values tied to this type are substituted only when interactTominifyType is 2;
        // for other types their placeholders stay in the url.
        if (interactTominifyType == 2) {
            if (url.contains(XorDecoder.decode(new byte[]{}, 128))) {
                url = url.replace(XorDecoder.decode(new byte[]{}, 106), urlEncode(String.valueOf(interactTominifyType)));
            }
            if (url.contains(StringDecoder.decode(new byte[]{}, 94))) {
                url = url.replace(StringDecoder.decode(new byte[]{}, 208), urlEncode(parithToMinify));
            }
            if (url.contains(StringDecoder.decode(new byte[]{}, 222))) {
                url = url.replace(XorDecoder.decode(new byte[]{}, 158), urlEncode(partition));
            }
            if (url.contains(XorDecoder.decode(new byte[]{}, 3))) {
                url = url.replace(StringDecoder.decode(new byte[]{}, 9), urlEncode(versionName));
            }
            if (url.contains(StringDecoder.decode(new byte[]{}, 195))) {
                url = url.replace(XorDecoder.decode(new byte[]{}, 65), urlEncode(QuanJ));
            }
        }
        if (url.contains(StringDecoder.decode(new byte[]{}, 92))) {
            // disableAppName and disableAppPublisher are inserted as given, without urlEncode.
            url = url.replace(XorDecoder.decode(new byte[]{}, 4), disableAppName);
        }
        if (url.contains(XorDecoder.decode(new byte[]{}, 178))) {
            url = url.replace(XorDecoder.decode(new byte[]{}, 230), disableAppPublisher);
        }
        if (url.contains(XorDecoder.decode(new byte[]{}, 243))) {
            url = url.replace(XorDecoder.decode(new byte[]{}, 250), urlEncode(String.valueOf(networkInterval)));
        }
        if (url.contains(StringDecoder.decode(new byte[]{}, 248))) {
            url = url.replace(XorDecoder.decode(new byte[]{}, 254), urlEncode(String.valueOf(clickType)));
        }
        if (url.contains(StringDecoder.decode(new byte[]{}, 147))) {
            // Coordinates and times are inserted through String.valueOf without encoding; 12.5f
            // becomes "12.5".
            url = url.replace(XorDecoder.decode(new byte[]{}, 158), String.valueOf(moveX));
        }
        if (url.contains(XorDecoder.decode(new byte[]{}, 221))) {
            url = url.replace(StringDecoder.decode(new byte[]{}, 64), String.valueOf(moveY));
        }
        if (url.contains(XorDecoder.decode(new byte[]{}, 0))) {
            url = url.replace(StringDecoder.decode(new byte[]{}, 190), String.valueOf(initX));
        }
        if (url.contains(StringDecoder.decode(new byte[]{}, 100))) {
            url = url.replace(XorDecoder.decode(new byte[]{}, 173), String.valueOf(initY));
        }
        if (url.contains(StringDecoder.decode(new byte[]{}, 147))) {
            url = url.replace(StringDecoder.decode(new byte[]{}, 110), String.valueOf(clickX));
        }
        if (url.contains(XorDecoder.decode(new byte[]{}, 205))) {
            url = url.replace(XorDecoder.decode(new byte[]{}, 122), String.valueOf(clickY));
        }
        if (url.contains(StringDecoder.decode(new byte[]{}, 102))) {
            url = url.replace(StringDecoder.decode(new byte[]{}, 155), String.valueOf(downTime));
        }
        if (url.contains(XorDecoder.decode(new byte[]{}, 145))) {
            url = url.replace(StringDecoder.decode(new byte[]{}, 122), String.valueOf(upTime));
        }
        // With a config, its flag and four values are filled in. Without one, only the flag
        // placeholder is replaced, with "false".
        if (adConfig != null) {
            if (url.contains(StringDecoder.decode(new byte[]{}, 171))) {
                url = url.replace(StringDecoder.decode(new byte[]{}, 10), Boolean.toString(adConfig.isEnabled()));
            }
            if (url.contains(XorDecoder.decode(new byte[]{}, 33))) {
                url = url.replace(StringDecoder.decode(new byte[]{}, 38), String.valueOf(adConfig.getSecondValue()));
            }
            if (url.contains(XorDecoder.decode(new byte[]{}, 47))) {
                url = url.replace(StringDecoder.decode(new byte[]{}, 143), String.valueOf(adConfig.getFirstValue()));
            }
            if (url.contains(StringDecoder.decode(new byte[]{}, 214))) {
                url = url.replace(XorDecoder.decode(new byte[]{}, 138), String.valueOf(adConfig.getFourthValue()));
            }
            if (url.contains(XorDecoder.decode(new byte[]{}, 96))) {
                url = url.replace(XorDecoder.decode(new byte[]{}, 31), String.valueOf(adConfig.getThirdValue()));
            }
        } else {
            if (url.contains(XorDecoder.decode(new byte[]{}, 88))) {
                url = url.replace(StringDecoder.decode(new byte[]{}, 34), Boolean.toString(false));
            }
        }
        if (url.contains(XorDecoder.decode(new byte[]{}, 242))) {
            // showBid is inserted raw and only when non-empty; otherwise its placeholder is left
            // in the url.
            if (!TextUtils.isEmpty(showBid)) {
                url = url.replace(StringDecoder.decode(new byte[]{}, 189), showBid);
            }
        }
        if (url.contains(XorDecoder.decode(new byte[]{}, 55))) {
            if (!TextUtils.isEmpty(clickBid)) {
                // clickBid, unlike showBid, is URL-encoded, and it too is skipped when empty.
                url = url.replace(StringDecoder.decode(new byte[]{}, 127), urlEncode(clickBid));
            }
        }
        return url;
    }

    public static String mapToJson(HashMap<String, String> query_params) {
        JSONObject jsonObject = new JSONObject();
        // A null or empty map gives "" rather than "{}".
        if (query_params == null || query_params.size() == 0) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : query_params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with an empty key or value are skipped, so {a:"1", b:""} becomes
                // {"a":"1"}. HashMap iteration means the key order in the JSON is not fixed.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    try {
                        jsonObject.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If a put fails, the partial object is discarded and "" is returned.
                        return "";
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return jsonObject.toString();
    }

}
