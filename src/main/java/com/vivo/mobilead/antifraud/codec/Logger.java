/*
 * Wraps android.util.Log so that a message is written only when the static enabled flag is set and
 * the static minimum level admits its priority, using Android's numeric priorities. Each level
 * method builds its text through formatMessage, which first turns any String[] argument into one
 * string via joinArray and then prefixes the current thread id. The level and the flag are shared
 * static state that every logging call reads.
 */
package com.vivo.mobilead.antifraud.codec;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.util.Log;

public final class Logger {
    /**
     * A call logs only when this is at most its own priority, so with the default WARN, error and
     * warn pass but info, debug and verbose are dropped.
     */
    private static int logLevel = Log.WARN;
    /**
     * Starts false, so the gated methods and logThrowable output nothing until it is set.
     */
    private static boolean enabled;
    public static String logTag = StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 80));

    // Expands String[] arguments and prefixes the message with the current thread id.
    private static String formatMessage(String format, Object... args) {
        String result;
        // Replaces String[] elements inside the args array itself, so an array the caller passed
        // directly as varargs is changed as well.
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String[]) {
                args[i] = joinArray((String[]) args[i]);
            }
        }
        result = String.format(format, args);
        return new StringBuilder(XorDecoder.decode(new byte[]{39}, 124)).append(Thread.currentThread().getId())
                .append(XorDecoder.decode(new byte[]{-120, -88}, 213)).append(result).toString();
    }

    private static String joinArray(String[] args) {
        if (args.length == 0) {
            return XorDecoder.decode(new byte[]{-79, -20}, 234);
        } else {
            StringBuilder stringBuilder = new StringBuilder(XorDecoder.decode(new byte[]{51}, 104));
            int lastIndex = args.length - 1;
            // The first lastIndex elements each get a separator after them, and the last gets the
            // closing text instead, so {a, b, c} yields opening, a, sep, b, sep, c, closing.
            for (int i = 0; i < lastIndex; i++) {
                stringBuilder.append(args[i]).append(XorDecoder.decode(new byte[]{}, 212));
            }
            stringBuilder.append(args[lastIndex]).append(XorDecoder.decode(new byte[]{123}, 38));
            return stringBuilder.toString();
        }
    }

    private static void setLevel(int level) {
        logLevel = level;
    }

    private static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void error(String tag, String format, Object... args) {
        if (enabled && logLevel <= Log.ERROR) {
            Log.e(tag, formatMessage(format, args));
        }
    }

    public static void warn(String tag, String format, Object... args) {
        if (enabled && logLevel <= Log.WARN) {
            Log.w(tag, formatMessage(format, args));
        }
    }

    public static void info(String tag, String format, Object... args) {
        if (enabled && logLevel <= Log.INFO) {
            Log.i(tag, formatMessage(format, args));
        }
    }

    public static void debug(String tag, String format, Object... args) {
        if (enabled && logLevel <= Log.DEBUG) {
            Log.d(tag, formatMessage(format, args));
        }
    }

    private static void verbose(String tag, String format, Object... args) {
        if (enabled && logLevel <= Log.VERBOSE) {
            Log.v(tag, formatMessage(format, args));
        }
    }

    // Logs regardless of the enabled flag.
    private static void forceError(String tag, String format, Object... args) {
        if (logLevel <= Log.ERROR) {
            Log.e(tag, formatMessage(format, args));
        }
    }

    public static void logThrowable(Throwable throwable) {
        if (enabled) {
            // Writes through printStackTrace rather than Log, and ignores logLevel.
            throwable.printStackTrace();
        }
    }
}
