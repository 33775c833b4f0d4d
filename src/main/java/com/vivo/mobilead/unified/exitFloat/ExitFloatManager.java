/*
 * One eagerly created, process-wide switch that starts enabled; the field is volatile, so a change
 * made on one thread is seen by readers on any other.
 */
package com.vivo.mobilead.unified.exitFloat;

/** Whether the exit float ad may show; the ad server can switch it off (AdListParser). */
public final class ExitFloatManager {
    private static final ExitFloatManager INSTANCE = new ExitFloatManager();
    private volatile boolean enabled = true;

    private ExitFloatManager() {
    }

    public static ExitFloatManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
