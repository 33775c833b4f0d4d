package com.vivo.mobilead.manager;

/** Whether ads are enabled and whether the app is in the foreground, as ActivityTracker reports it. */
public final class AdStateManager {
    private static final AdStateManager INSTANCE = new AdStateManager();
    private volatile boolean appForeground;
    private volatile boolean enabled = true;
    private volatile long lastResumeTime;
    private volatile long lastPauseTime;

    private AdStateManager() {
    }

    public static AdStateManager getInstance() {
        return INSTANCE;
    }

    public void onAppResumed() {
        lastResumeTime = System.currentTimeMillis();
    }

    public void onAppPaused() {
        lastPauseTime = System.currentTimeMillis();
    }

    public void setAppForeground(boolean foreground) {
        this.appForeground = foreground;
    }

    public boolean isAppForeground() {
        return appForeground;
    }

    public long getLastResumeTime() {
        return lastResumeTime;
    }

    public long getLastPauseTime() {
        return lastPauseTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
