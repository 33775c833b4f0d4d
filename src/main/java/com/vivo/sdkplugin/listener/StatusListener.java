/*
 * A single-method callback that carries only the integer status, with no message or payload.
 */
package com.vivo.sdkplugin.listener;

/**
 * Receives the status code that the game-center app sends back (StatusCallback, 50202) for a verification.
 */
public interface StatusListener {
    void onStatus(int status);
}
