/*
 * Wraps android.util.Log so every tag carries the current LopPrefix, which init sets and all
 * callers in the process share. Each level has a plain form and a form with a Throwable. Messages
 * pass through String.valueOf, so a null message is logged as "null" instead of failing.
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

/**
 * Log helper of the game-service client: every tag gets the current prefix.
 */
public class LOG {
    public static boolean DEBUG = false;

    /**
     * Tag prefixes: the side of the client link the log comes from.
     */
    public enum LopPrefix {
        /**
         * With this prefix, the tag "FileUtils" is logged as "UnionSDK.FileUtils".
         */
        SDK("UnionSDK."),
        /**
         * With this prefix, the tag "FileUtils" is logged as "UnionSDK.apk.FileUtils".
         */
        SDKTOAPK("UnionSDK.apk.");

        private final String prefix;

        LopPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getPrefix() {
            return prefix;
        }
    }

    /**
     * Defaults to SDK, so logs written before init still get a prefix.
     */
    private static LopPrefix sPrefix = LopPrefix.SDK;

    public static void init(LopPrefix prefix) {
        // A null prefix is ignored and the previous one stays, so tag() never sees a null prefix.
        if (prefix != null) {
            sPrefix = prefix;
        }
    }

    private static String tag(String tag) {
        // The static prefix is read on every call, so a later init changes the tags of all logs
        // that follow.
        return sPrefix.getPrefix() + tag;
    }

    public static void d(String tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag(tag), String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag(tag), String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag(tag), String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag(tag), String.valueOf(msg), tr);
    }
}
