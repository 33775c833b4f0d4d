package com.vivo.unionsdk.open;

/**
 * Told once a client has finished its initialisation.
 */
public interface SdkInitCallback {
    void onInitFinished();
}
