/*
 * Callback the game passes in to learn when the client is ready.
 */
package com.vivo.unionsdk.open;

/**
 * The game's callback for the start of the client: told when the client is ready.
 */
public interface InitCallback {
    void onInitFinished();
}
