/*
 * An immutable error value: a numeric code and a message, both fixed at construction; the unified
 * VivoAdError extends it.
 */
package com.vivo.mobilead.model;

/** An error given to the app's ad callbacks. */
public class VivoAdError {
    private final int errorCode;
    private final String errorMsg;

    public VivoAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
