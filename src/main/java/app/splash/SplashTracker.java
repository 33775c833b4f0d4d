/*
 * Records the uptime in milliseconds at track(); reset() sets it back to zero.
 */
package app.splash;

import android.os.SystemClock;

/**
 * Tracks when the splash ad went on screen.
 */
public class SplashTracker {

    private long shownAt;

    public void track() {
        shownAt = SystemClock.uptimeMillis();
    }

    public void reset() {
        shownAt = 0;
    }
}
