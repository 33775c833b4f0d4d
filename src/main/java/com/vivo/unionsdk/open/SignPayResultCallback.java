/*
 * Callback told the sign-pay outcome as a numeric code and a message.
 */
package com.vivo.unionsdk.open;

/**
 * Result of a sign-pay (agreement) request.
 */
public interface SignPayResultCallback {
    void onSignPayResult(int code, String message);
}
