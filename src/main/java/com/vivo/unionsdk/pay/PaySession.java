/*
 * Immutable holder of one account session for a web payment: open id, user id and token, set once
 * in the constructor and read through getters.
 */
package com.vivo.unionsdk.pay;

/**
 * The account session a web payment carries: open id, user id and token.
 */
public class PaySession {
    private final String openId;
    private final String userId;
    private final String token;

    public PaySession(String openId, String userId, String token) {
        this.openId = openId;
        this.userId = userId;
        this.token = token;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
