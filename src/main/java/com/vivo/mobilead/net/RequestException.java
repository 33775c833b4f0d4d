/*
 * A checked exception carrying a request error code and message; the message is also passed on as
 * the Exception message. getCode and getErrorMessage return the same values as getErrorCode and
 * getErrorMsg.
 */
package com.vivo.mobilead.net;

/** A failed ad request: an error code and its message. The callers read both under two names. */
public class RequestException extends Exception {
    private final int errorCode;
    private final String errorMsg;

    public RequestException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMsg;
    }
}
