/*
 * Writes a message at debug level under the TimeLogger tag; a null message shows as the word null.
 */
package app.log;

import android.util.Log;

/**
 * Logs how long file operations take.
 */
public final class TimeLogger {

    public static final String TAG = "TimeLogger";

    private TimeLogger() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
