/*
 * A process-wide singleton holding a setting that may change at run time; the volatile field makes
 * a new value visible to every thread.
 */
package com.vivo.ic.dm;

/** Engine-wide settings that may change at run time. */
public final class GlobalConfigManager {
    private static final GlobalConfigManager INSTANCE = new GlobalConfigManager();
    private volatile int concurrentDownloadsAllowed = 1;

    private GlobalConfigManager() {
    }

    public static GlobalConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConcurrentDownloadsAllowed(int n) {
        // Values below 1 are raised to 1, e.g. 0 or -3 become 1.
        concurrentDownloadsAllowed = Math.max(1, n);
    }

}
