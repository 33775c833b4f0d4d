/*
 * Wraps android.util.Log for debug, info and error lines, sent either under a caller's tag or
 * under the fixed ImageDecode tag. String.valueOf turns a null tag or message into the word null.
 */
package app.image.decode;

import android.util.Log;

/**
 * The log of the image, cache, splash and touch code.
 */
public final class Logger {

    public static final String TAG = "ImageDecode";

    private Logger() {
    }

    /**
     * A null format is logged as the word null. Arguments that do not match the format make
     * String.format throw.
     */
    public static void logFormat(String tag, String format, Object... args) {
        Log.d(String.valueOf(tag), String.format(String.valueOf(format), args));
    }

    /**
     * Unlike logFormat, a null format here throws from String.format.
     */
    public static void logArgs(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * Gives the same output as logInfo.
     */
    public static void logMessage(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(String.valueOf(tag), String.valueOf(msg), t);
    }

    public static void logException(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }
}
