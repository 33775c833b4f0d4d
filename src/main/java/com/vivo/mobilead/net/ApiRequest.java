package com.vivo.mobilead.net;

import app.crypto.text.StringDecoder;

import java.util.Map;

/**
 * 网络请求抽象类
 *
 */
public abstract class ApiRequest<T> extends BaseTask {

    public RequestListener listener;
    // 请求完成状态，如果完成则置为true，否则为false
    // 默认为false
    private volatile boolean completed = false;

    private final int type;

    private final String url;

    // 请求取消状态，如果取消请求则置为true，否则为false
    // 默认为false
    private volatile boolean cancelled = false;

    public ApiRequest(int type, String url, RequestListener listener) {
        this.type = type;
        this.url = url;
        this.listener = listener;
    }

    public abstract T parseResponse(Response response) throws RequestException;

    public abstract Map<String, String> getHeaders();

    public String getContentType() {
        return StringDecoder.decode(new byte[]{}, 103);
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void deliverResult(T obj) {
        if (listener != null) {
            listener.onResult(obj);
        }
    }

    public String getUrl() {
        return url;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public int getType() {
        return type;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }


}
