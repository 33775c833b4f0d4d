package com.vivo.unionsdk.open;

/**
 * Events of the game secretary.
 */
public interface SecretaryHandler {
    void onSecretaryEnable(boolean enabled, int errorCode);

    void onMessageCountChanged(int messageCount);
}
