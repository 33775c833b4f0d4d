/*
 * Keeps cookies per account in one private preferences file, UTF-8 then Base64-encoded, with the
 * account string as the key; the last account is kept in the same file.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Keeps each account's cookie, encoded, in the app's private preferences, and the last account used.
 */
public class CookieEncryptUtil {
    private static final String PREFS = "unionsdk_account_cookies";
    private static final String KEY_LAST_ACCOUNT = "last_account";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean encrypt(Context context, String account, String cookie) {
        String encoded = Base64.encodeToString(cookie.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // commit() writes at once and returns whether it succeeded; a null cookie throws
        // NullPointerException before anything is stored.
        return prefs(context).edit().putString(account, encoded).commit();
    }

    public static String decrypt(Context context, String account) {
        String encoded = prefs(context).getString(account, null);
        if (encoded == null) {
            return null;
        }
        // An account never stored gives null; a stored value that is not valid Base64 makes
        // Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static void updateLastAccount(Context context, String account) {
        prefs(context).edit().putString(KEY_LAST_ACCOUNT, account).apply();
    }

    public static String getLastAccount(Context context) {
        return prefs(context).getString(KEY_LAST_ACCOUNT, null);
    }
}
