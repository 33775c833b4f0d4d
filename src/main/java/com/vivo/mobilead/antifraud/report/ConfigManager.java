/*
 * A process-wide singleton whose volatile serverConfig is read without locking. Nothing here
 * assigns it, so getServerConfig returns null and callers have to handle that.
 */
package com.vivo.mobilead.antifraud.report;

/** Holds the anti-fraud server's config; null until the server has sent one. */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private volatile ServerConfig serverConfig;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }

}
