/*
 * Abstract base for typed API requests. Subclasses supply the body parameters and turn a Response
 * into a T. The base holds the request type, the URL, the listener and two volatile encryption
 * flags.
 */
package com.vivo.mobilead.net;

import app.crypto.text.StringDecoder;

import java.util.Map;

/**
 * 网络请求抽象类
 *
 */
public abstract class ApiRequest<T> extends BaseTask {

    public RequestListener listener;
    // 参数加密状态，如果加密成功则置为true，否则为false
    // 默认为false
    private volatile boolean encrypted = false;

    private final int type;

    private final String url;

    // 参数加密开关，如果加密请求参数则置为true，否则为false
    // 默认为false
    private volatile boolean encryptParams = false;

    public ApiRequest(int type, String url, RequestListener listener) {
        this.type = type;
        this.url = url;
        this.listener = listener;
    }

    /**
     * Subclasses throw RequestException when the response cannot be turned into a T.
     */
    public abstract T parseResponse(Response response) throws RequestException;

    public abstract Map<String, String> getBodyParams();

    public String getContentType() {
        return StringDecoder.decode(new byte[]{}, 103);
    }

    public void setEncryptParams(boolean encryptParams) {
        this.encryptParams = encryptParams;
    }

    /**
     * With a null listener, delivery does nothing.
     */
    public void deliverResult(T obj) {
        if (listener != null) {
            listener.onResult(obj);
        }
    }

    public String getUrl() {
        return url;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isEncryptParams() {
        return encryptParams;
    }

    public int getType() {
        return type;
    }

    /**
     * The flag is volatile, so a value set on one thread is seen by readers on others.
     */
    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }


}
