/*
 * Writes a diagnostic report to the log at warning level; a null tag or message is written as
 * "null".
 */
package diag.report;

import android.util.Log;

/** Diagnostic report sink: writes the report to the log. */
public final class Reporter {
    private Reporter() {
    }

    public static void report(String tag, String msg) {
        Log.w(String.valueOf(tag), String.valueOf(msg));
    }
}
