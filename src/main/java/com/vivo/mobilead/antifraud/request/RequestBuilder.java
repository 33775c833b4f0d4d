package com.vivo.mobilead.antifraud.request;

import android.text.TextUtils;

import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a device-info body to the anti-fraud server (RequestConfig.serverUrl) for the configured app and
 * answers the callback; a failed post is tried again while the callback allows.
 */
public class RequestBuilder {
    /** The callback's error code when the post could not be made. */
    public static final int ERROR_NETWORK = -1;
    private RequestConfig config;

    public RequestBuilder setConfig(RequestConfig config) {
        this.config = config;
        return this;
    }

    public RequestConfig getConfig() {
        return config;
    }

    public void post(byte[] body, boolean encrypted, Object extra, ResponseCallback<?> callback) {
        RequestData data = new RequestData();
        data.body = body;
        data.encrypted = encrypted;
        data.maxAttempts = callback == null ? 1 : callback.maxAttempts;
        data.packageName = ContextHolder.context == null ? "" : ContextHolder.context.getPackageName();
        if (callback != null) {
            callback.requestData = data;
        }
        while (true) {
            try {
                String answer = send(data);
                if (callback != null) {
                    callback.onSuccess(answer);
                }
                return;
            } catch (Exception e) {
                if (callback == null || callback.onError(String.valueOf(e.getMessage()), ERROR_NETWORK)) {
                    return;
                }
                data.attempt++;
            }
        }
    }

    private String send(RequestData data) throws Exception {
        if (TextUtils.isEmpty(RequestConfig.serverUrl)) {
            throw new IllegalStateException("no anti-fraud server address");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(RequestConfig.serverUrl).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(data.body == null ? new byte[0] : data.body);
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("http " + conn.getResponseCode());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bytes.write(buf, 0, n);
                }
            }
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /** One post: its body, the app's package, and which attempt of how many it is. */
    public static class RequestData {
        public boolean cancelled;
        public boolean encrypted;
        public int attempt;
        public int maxAttempts;
        public byte[] body;
        public String packageName;
    }

    /** Answer of a post. onError returns true when the post has failed for good, false to try again. */
    public abstract static class ResponseCallback<T> {
        protected RequestData requestData;
        private final boolean enabled;
        final int maxAttempts;

        public ResponseCallback(boolean enabled, int maxAttempts) {
            this.enabled = enabled;
            this.maxAttempts = Math.max(1, maxAttempts);
        }

        public boolean isEnabled() {
            return enabled;
        }

        public abstract void onSuccess(String data);

        public boolean onError(String data, int code) {
            RequestData d = requestData;
            return d == null || d.cancelled || d.attempt + 1 >= d.maxAttempts;
        }
    }
}
