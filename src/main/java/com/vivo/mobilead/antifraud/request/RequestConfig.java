/*
 * Immutable holder of the three credentials that anti-fraud requests carry. create is the only way
 * to build one, and it stores its arguments as given, nulls included.
 */
package com.vivo.mobilead.antifraud.request;

/** App id, key and secret of the anti-fraud server. */
public final class RequestConfig {
    public final String appId;
    public final String appKey;
    public final String appSecret;

    private RequestConfig(String appId, String appKey, String appSecret) {
        this.appId = appId;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    /**
     * There are no checks, so an empty or null value reaches whatever reads these fields.
     */
    public static RequestConfig create(String appId, String appKey, String appSecret) {
        return new RequestConfig(appId, appKey, appSecret);
    }
}
