package com.vivo.secboxsdk.util;

import obfuscation.runtime.strings.codec.impl.StringTable;

import android.util.Log;

public final class TagLogger {
    private static String prefixTag(String str) {
        String valueOf = String.valueOf(str);
        return StringTable.decode(new byte[]{}, 229).concat(valueOf);
    }

    public static int info(String str, String str2) {
        return Log.i(prefixTag(str), str2);
    }

    public static int error(String str, String str2) {
        return Log.e(prefixTag(str), str2);
    }

    public static int errorWithCause(String str, String str2, Throwable th) {
        return Log.e(prefixTag(str), str2, th);
    }
}
