/*
 * Callback for account login with name, open id and token, for logout with a code, and for a
 * cancelled login.
 */
package com.vivo.unionsdk.open;

/**
 * Account events of the game-service client.
 */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
