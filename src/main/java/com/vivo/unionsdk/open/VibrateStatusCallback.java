/*
 * Callback handed the vibration status as one integer, for queryVibrateStatus.
 */
package com.vivo.unionsdk.open;

/**
 * Receives the vibration status.
 */
public interface VibrateStatusCallback {
    void onReceivedVibrateStatus(int status);
}
