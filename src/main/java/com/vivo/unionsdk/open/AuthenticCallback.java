/*
 * verifyOk carries no data; verifyFailed carries an int reason code.
 */
package com.vivo.unionsdk.open;

/**
 * Result of the authentication steps.
 */
public interface AuthenticCallback {
    void verifyOk();

    void verifyFailed(int reason);
}
