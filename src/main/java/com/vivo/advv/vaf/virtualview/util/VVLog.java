/*
 * Forwards error messages unchanged to Android's Log.e under the caller's tag.
 */
package com.vivo.advv.vaf.virtualview.util;

import android.util.Log;

/** Log front of the template engine. */
public class VVLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
