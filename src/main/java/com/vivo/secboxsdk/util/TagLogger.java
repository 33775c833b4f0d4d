/*
 * Thin wrapper over android.util.Log that prefixes each tag with one fixed StringTable string and
 * returns Log's result.
 */
package com.vivo.secboxsdk.util;

import obfuscation.runtime.strings.codec.impl.StringTable;

import android.util.Log;

public final class TagLogger {
    private static String prefixTag(String tag) {
        // String.valueOf makes a null tag print as "null" instead of failing the concat.
        return StringTable.decode(new byte[]{}, 229).concat(String.valueOf(tag));
    }

    public static int info(String tag, String msg) {
        return Log.i(prefixTag(tag), msg);
    }

    public static int error(String tag, String msg) {
        return Log.e(prefixTag(tag), msg);
    }

    public static int errorWithCause(String tag, String msg, Throwable tr) {
        return Log.e(prefixTag(tag), msg, tr);
    }
}
