package com.vivo.mobilead.antifraud.request;

/**
 * App id, key and secret of the anti-fraud server. Its address is the server's and is not in the app:
 * serverUrl stays empty unless set, and a request to it ends with an error.
 */
public final class RequestConfig {
    public static volatile String serverUrl = "";
    public final String appId;
    public final String appKey;
    public final String appSecret;

    private RequestConfig(String appId, String appKey, String appSecret) {
        this.appId = appId;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public static RequestConfig create(String appId, String appKey, String appSecret) {
        return new RequestConfig(appId, appKey, appSecret);
    }
}
