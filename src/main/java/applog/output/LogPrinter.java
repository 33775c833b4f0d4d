/*
 * Writes at debug level; String.valueOf turns a null tag or message into the text "null".
 */
package applog.output;

import android.util.Log;

/** Log sink of the device-id helpers: prints a tagged line to the log. */
public final class LogPrinter {
    private LogPrinter() {
    }

    public static void print(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }
}
