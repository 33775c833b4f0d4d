/*
 * Adds up foreground time in intervals: onStateConnected opens an interval on the boot-relative
 * clock, onStateLost closes it into the running total, and onLaunch resets both. The active flag
 * is set and cleared on its own, independent of the timing.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.os.SystemClock;

/**
 * Follows the game's time in the foreground for single and online games (app types 0 and 1): a session starts
 * when the client launches; the time between the game's page showing and its loss is added up; the monitor is
 * active while the game has no activity left.
 */
public class StateMonitor {
    private final Context context;
    private final int appType;
    private boolean active;
    /**
     * -1 means no interval is open; any value of 0 or more is the elapsedRealtime at which the
     * current interval began.
     */
    private long foregroundSince = -1;
    private long foregroundMillis;

    public StateMonitor(Context context, int appType) {
        this.context = context.getApplicationContext();
        this.appType = appType;
    }

    public boolean isActive() {
        return active;
    }

    public void activate() {
        active = true;
    }

    public void deactivate() {
        active = false;
    }

    public void onLaunch() {
        foregroundMillis = 0;
        foregroundSince = -1;
    }

    public void onStateConnected() {
        // A repeated connect keeps the first start time, so an open interval is never restarted.
        if (foregroundSince < 0) {
            foregroundSince = SystemClock.elapsedRealtime();
        }
    }

    public void onStateLost() {
        if (foregroundSince >= 0) {
            // Example: a connect at 10000 ms and a loss at 13500 ms add 3500 ms, and a second loss
            // call adds nothing.
            foregroundMillis += SystemClock.elapsedRealtime() - foregroundSince;
            foregroundSince = -1;
        }
    }
}
