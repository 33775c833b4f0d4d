/*
 * Builds an ad-server HTTP request whose parameters always carry device info, then turns the
 * server's reply into a parsed object. getUrl decides how the parameters travel. Type 1 puts them
 * in the query string, which may be encrypted as a whole and is signed. Other types send a bare
 * URL and encrypt selected parameters inside the body map. parseResponse decodes the body, builds
 * a JSONObject and hands it to the BaseParser. getUrl runs its work once and caches the URL, so
 * the changes it makes to params happen only on the first call.
 */
package com.vivo.mobilead.net;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.manager.AdLoadManager;
import com.vivo.mobilead.parser.BaseParser;
import com.vivo.mobilead.util.EncryptUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest extends ApiRequest {

    /**
     * Shared with getBodyParams and changed in place by getUrl, which adds encrypted entries and
     * removes the plain ones.
     */
    public HashMap<String, String> params;
    // 回调函数
    private BaseParser callback;

    // 拼接好的Url缓存
    private String cachedResult;

    public HttpRequest(int type, String url, HashMap<String, String> params, RequestListener listener, BaseParser callback) {
        super(type, url, listener);
        this.params = params;

        this.callback = callback;

        // Encryption is on by default, so getUrl takes the encrypted path unless the flag is
        // turned off before the first getUrl call.
        setEncryptParams(true);

        // A null map is replaced so device info and later encrypted fields always have somewhere
        // to go.
        if (this.params == null) {
            this.params = new HashMap<>();
        }

        RequestParams.putDeviceInfo(this.params);
    }

    @Override
    public Object parseResponse(Response response) throws RequestException {
        String body;
        try {
            // 获取返回结果
            byte[] rawBytes = new byte[0];
            // On an IOException, rawBytes stays empty, the body becomes an empty string, and new
            // JSONObject then throws, so the caller gets code 402120.
            try {
                rawBytes = UrlUtils.readAllBytes(response.stream);

            } catch (IOException e) {
                e.printStackTrace();
            }

            // An unknown charset raises UnsupportedEncodingException, which becomes
            // RequestException 402121.
            String encoding = UrlUtils.resolveCharset(response.charset, XorDecoder.decode(new byte[]{}, 122));
            body = new String(rawBytes, encoding);
        } catch (UnsupportedEncodingException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 132), e);
            throw new RequestException(402121, XorDecoder.decode(new byte[]{}, 219));
        }

        // 将body解析为JSONObject
        JSONObject root;
        try {

            body = UrlUtils.passThrough(body);

            root = new JSONObject(body);
            LogUtil.info(XorDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 222) + body);

        } catch (JSONException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{78, 86, 115, 118, 82, 106, 74, 76, 71, 88, 119, 78, 101, 66, 49, 117, 71, 103, 61, 61, 10}, 112),
                    XorDecoder.decode(new byte[]{}, 134), e);
            throw new RequestException(402120, StringDecoder.decode(new byte[]{}, 11));
        } catch (Exception e) {
            LogUtil.error(XorDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 176), e);
            throw new RequestException(402121, StringDecoder.decode(new byte[]{}, 53));
        }

        // With no callback the parsed JSON is dropped and null is returned. A JSONException from
        // the parser becomes 402121.
        try {
            if (callback != null) {
                return callback.parse(root);
            }
        } catch (JSONException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 138), e);
            throw new RequestException(402121, XorDecoder.decode(new byte[]{}, 219));
        }

        return null;
    }

    /**
     * Returns the same map getUrl changed, so the body reflects whatever encryption getUrl already
     * did.
     */
    @Override
    public Map<String, String> getBodyParams() {
        return params;
    }

    /**
     * 获取拼接好的Url
     * @return 拼接好的Url
     */
    @Override
    public String getUrl() {
        // The check uses emptiness, not null, so an empty cached value would trigger a full
        // rebuild.
        if (TextUtils.isEmpty(cachedResult)) {

            EncryptUtil encryptUtil = EncryptUtil.getInstance();

            String urlWithPath = super.getUrl();

            int type = getType();

            boolean encSuc = true;

            // Type 1 puts every parameter in the URL itself, and that whole URL is what gets
            // encrypted.
            if (type == 1) {

                // 全部参数附在Url后面
                String urlWithParams = RequestParams.buildUrl(urlWithPath, params);

                String encResult = "";

                // 参数加密开关
                if (isEncryptParams()) {
                    try {
                        byte[] publicKey = encryptUtil.getKey();

                        encResult = encryptUtil.encrypt(urlWithParams, publicKey);
                        encSuc = true;

                    } catch (Throwable t) {
                        // 标记加密失败
                        encSuc = false;

                        String errMsg = StringDecoder.decode(new byte[]{}, 135) + t.getMessage();
                        VOpenLog.w(XorDecoder.decode(new byte[]{}, 175), errMsg);
                    }
                }

                // In both branches the sign is computed from the plain parameter URL. It is
                // appended to the encrypted string on success, or to the plain URL otherwise.
                if (isEncryptParams() && encSuc) {
                    String sign = UrlUtils.signWithMergedParams(urlWithParams, false, encResult, false);

                    encResult = UrlUtils.appendQueryParam(encResult, StringDecoder.decode(new byte[]{}, 198), sign);
                } else {
                    String sign = UrlUtils.signWithMergedParams(urlWithParams, true, "", false);

                    encResult = urlWithParams;

                    // Url拼 sign
                    encResult = UrlUtils.appendQueryParam(encResult, XorDecoder.decode(new byte[]{}, 225), sign);

                }

                // 加密的url
                String debugInfo = XorDecoder.decode(new byte[]{}, 128) + encResult;
                LogUtil.info(XorDecoder.decode(new byte[]{}, 172), debugInfo);
                // From here on the sign and the encryption are fixed, because later calls return
                // this cached string.
                cachedResult = encResult;

            } else {
                // 不带参数的请求地址
                cachedResult = urlWithPath;

                // 参数加密开关
                if (isEncryptParams()) {
                    // Only the keys listed by RequestParams.getKeys are encrypted, and the results
                    // are merged back into params, overwriting keys with the same name.
                    try {
                        byte[] publicKey = encryptUtil.getKey();

                        Map<String, String> newParams = encryptUtil.encryptParams(
                                RequestParams.filterParams(params, RequestParams.getKeys()), publicKey);

                        if (newParams != null && newParams.size() > 0) {
                            params.putAll(newParams);
                        }
                    } catch (Throwable t) {
                        // Three parameter values go with the error report so the failure can be
                        // tied to the request. Empty strings are used when there is no map.
                        String firstParam;
                        String secondParam;
                        String thirdParam;

                        if (params != null) {
                            firstParam = params.get(XorDecoder.decode(new byte[]{}, 66));
                            secondParam = params.get(XorDecoder.decode(new byte[]{}, 238));
                            thirdParam = params.get(XorDecoder.decode(new byte[]{}, 68));
                        } else {
                            firstParam = "";
                            secondParam = "";
                            thirdParam = "";
                        }

                        AdLoadManager.getInstance().reportError(t, true, firstParam, secondParam, thirdParam);
                        encSuc = false;
                        String errMsg = XorDecoder.decode(new byte[]{}, 10) + t.getMessage();
                        VOpenLog.w(XorDecoder.decode(new byte[]{}, 237), errMsg);
                    }
                }

                // This call runs before the plain keys are removed, so putSign still sees their
                // values.
                UrlUtils.putSign(cachedResult, params);

                // After a failure the plain fields stay in params, so the request is sent
                // unencrypted rather than missing data.
                if (isEncryptParams() && encSuc) {
                    // params 中移除已被加密的字段
                    for (String k : RequestParams.getKeys()) {
                        params.remove(k);
                    }
                }
            }

            // Records whether the encryption that was attempted worked. It stays true when
            // encryption is switched off.
            setEncrypted(encSuc);
        }

        return cachedResult;
    }
}
