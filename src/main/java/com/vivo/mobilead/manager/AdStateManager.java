/*
 * Singleton holding the app's foreground flag. setAppForeground is the only writer. onAppResumed
 * and onAppPaused do not change it, and isEnabled is fixed at true.
 */
package com.vivo.mobilead.manager;

/** Whether ads are enabled and whether the app is in the foreground, as ActivityTracker reports it. */
public final class AdStateManager {
    private static final AdStateManager INSTANCE = new AdStateManager();
    /**
     * volatile so that a value set on one thread is seen by readers on others. It stays false
     * until setAppForeground is called.
     */
    private volatile boolean appForeground;

    private AdStateManager() {
    }

    public static AdStateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Both lifecycle callbacks are empty; foreground state only changes through setAppForeground.
     */
    public void onAppResumed() {
    }

    public void onAppPaused() {
    }

    public void setAppForeground(boolean foreground) {
        this.appForeground = foreground;
    }

    public boolean isAppForeground() {
        return appForeground;
    }

    /** Nothing in this build switches ads off (that switch would come from the ad server). */
    public boolean isEnabled() {
        return true;
    }
}
