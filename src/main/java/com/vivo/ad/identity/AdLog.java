/*
 * Sends info and error messages to the Android log with a decoded prefix on each tag, and does
 * nothing while the shared enabled flag is false.
 */
package com.vivo.ad.identity;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.util.Log;

public class AdLog {
    /**
     * Callers also check this flag before they build log text, so no message strings are put
     * together while logging is off.
     */
    public static boolean enabled = false;

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            String prefix = StringDecoder.decryptString(new byte[]{}, 83);
            Log.i(prefix + tag, msg);
        }
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        if (enabled) {
            String prefix = XorDecoder.decode(new byte[]{}, 163);
            Log.e(prefix + tag, msg, throwable);
        }
    }
}
