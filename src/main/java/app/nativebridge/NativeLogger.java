/*
 * Logs under the caller's tag, log at debug level and print at info level; a null tag or message
 * becomes the word null.
 */
package app.nativebridge;

import android.util.Log;

/**
 * The app's log: log for the steps of a job, print for measured values.
 */
public final class NativeLogger {

    private NativeLogger() {
    }

    public static void log(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }
}
