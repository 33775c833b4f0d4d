/*
 * Holds an immutable error record set once in the constructor. The ids are typed Object, so
 * callers pass whatever they hold, and the getters return each value exactly as given.
 */
package com.vivo.ad.model;

/** An ad error: code, message, and the request and ad ids it belongs to (may be null). */
public class AdError {
    private final int errorCode;
    private final String errorMsg;
    private final Object requestId;
    private final Object adId;

    public AdError(int errorCode, String errorMsg, Object requestId, Object adId) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.adId = adId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Object getRequestId() {
        return requestId;
    }

    public Object getAdId() {
        return adId;
    }
}
