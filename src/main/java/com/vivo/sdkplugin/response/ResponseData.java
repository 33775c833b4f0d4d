/*
 * A plain mutable holder, filled field by field through its setters and read through its getters,
 * with no validation or conversion.
 */
package com.vivo.sdkplugin.response;

import com.vivo.unionsdk.net.ParsedData;

/**
 * An action response (ResponseParser): code, message, status, token, session id, version and timeout.
 */
public class ResponseData extends ParsedData {
    /**
     * Numeric fields default to 0 and strings to null until their setter runs, so a field that no
     * setter has filled reads as 0 or null rather than failing.
     */
    private int code;
    private String message;
    private int status;
    private String token;
    private String sessionId;
    private int version;
    private int timeout;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }
}
