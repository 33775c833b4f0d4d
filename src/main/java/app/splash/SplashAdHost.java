/*
 * Only logs the status code at info level under TAG.
 */
package app.splash;

import android.util.Log;

/**
 * Tells the host (the game) the status of its splash ad.
 */
public final class SplashAdHost {

    public static final String TAG = "SplashAdHost";

    private SplashAdHost() {
    }

    public static void report(int statusCode) {
        Log.i(TAG, "splash status " + statusCode);
    }
}
