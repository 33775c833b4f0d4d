/*
 * Both fields are final: the constructor sets them once and they are only read afterward.
 * retryLimit is stored without any range check.
 */
package com.vivo.mobilead.antifraud.report;

/** What the anti-fraud server allows: how often a device-id request is retried, and whether full collection is on. */
public class ServerConfig {
    private final int retryLimit;
    private final boolean enabled;

    public ServerConfig(int retryLimit, boolean enabled) {
        this.retryLimit = retryLimit;
        this.enabled = enabled;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
