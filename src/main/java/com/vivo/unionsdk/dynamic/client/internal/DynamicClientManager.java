/*
 * One eagerly built instance shared by all callers. Its two flags are volatile, so a value written
 * on one thread is seen on others. isAvailable computes its answer fresh on each call instead of
 * storing it.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import com.vivo.unionsdk.client2.PluginClassLoader;
import com.vivo.unionsdk.client2.SdkClientManager;

/**
 * Facts about the loaded client: whether it came from a plugin APK, and its version.
 */
public class DynamicClientManager {
    private static final DynamicClientManager INSTANCE = new DynamicClientManager();
    private volatile boolean serverMode;
    private volatile String version = "";

    public static DynamicClientManager getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the client runs on the game-center side, where it does not report to itself.
     */
    public boolean isServerMode() {
        return serverMode;
    }

    /**
     * Whether the loaded client is a plugin client (its classes come from a plugin APK).
     */
    public boolean isAvailable() {
        // Asks SdkClientManager for its class loader on every call, so the answer follows
        // whichever client is loaded now.
        return SdkClientManager.getInstance().getClientClassLoader() instanceof PluginClassLoader;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        // null is stored as "", so getVersion never returns null.
        this.version = version == null ? "" : version;
    }
}
