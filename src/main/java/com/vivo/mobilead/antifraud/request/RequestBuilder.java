/*
 * post wraps the body in a RequestData and links it to the callback, then loops. On success it
 * passes the answer to onSuccess; on failure it asks onError whether to stop, and otherwise counts
 * the attempt and retries at once with no delay. The callback decides on retries through
 * requestData, whose attempt and maxAttempts fields drive the loop.
 */
package com.vivo.mobilead.antifraud.request;

import com.vivo.mobilead.antifraud.report.ContextHolder;

/**
 * Posts a device-info body to the anti-fraud server for the configured app and answers the callback; a failed
 * post is tried again while the callback allows. The server's address is not in the app, so every post fails.
 */
public class RequestBuilder {
    /** The callback's error code when the post could not be made. */
    public static final int ERROR_NETWORK = -1;
    private RequestConfig config;

    public RequestBuilder setConfig(RequestConfig config) {
        this.config = config;
        return this;
    }

    public void post(byte[] body, boolean encrypted, Object extra, ResponseCallback<?> callback) {
        RequestData data = new RequestData();
        data.body = body;
        // Without a callback nothing can decide on a retry, so only one attempt is allowed.
        data.maxAttempts = callback == null ? 1 : callback.maxAttempts;
        // The package name is empty when no context is stored yet.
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
                // Returns once onError says stop; without a callback, the first failure ends post
                // with no report.
                if (callback == null || callback.onError(String.valueOf(e.getMessage()), ERROR_NETWORK)) {
                    return;
                }
                // Attempts count from 0. With maxAttempts 3, onError stops at attempt 2 (2+1>=3),
                // so send runs three times.
                data.attempt++;
            }
        }
    }

    private String send(RequestData data) {
        throw new IllegalStateException("no anti-fraud server address");
    }

    /** One post: its body, the app's package, and which attempt of how many it is. */
    public static class RequestData {
        public boolean cancelled;
        public int attempt;
        public int maxAttempts;
        public byte[] body;
        public String packageName;
    }

    /** Answer of a post. onError returns true when the post has failed for good, false to try again. */
    public abstract static class ResponseCallback<T> {
        protected RequestData requestData;
        final int maxAttempts;

        public ResponseCallback(boolean enabled, int maxAttempts) {
            // Values below 1, such as 0 or -5, become 1, so at least one attempt is made.
            this.maxAttempts = Math.max(1, maxAttempts);
        }

        public abstract void onSuccess(String data);

        public boolean onError(String data, int code) {
            RequestData d = requestData;
            // Stops when the data was never linked, when cancelled is set, or when this was the
            // last allowed attempt.
            return d == null || d.cancelled || d.attempt + 1 >= d.maxAttempts;
        }
    }
}
