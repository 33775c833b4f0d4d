/*
 * Opens one private SharedPreferences file on first use and shares it across the process, using
 * double-checked locking so only the first caller's context opens it.
 */
package com.vivo.ad.identity;

import app.crypto.text.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class PrefsHolder {
    /**
     * Volatile, so a thread reading outside the lock sees the reference only once it is fully set.
     */
    private static volatile SharedPreferences instance;

    @NonNull
    public static SharedPreferences getPrefs(Context context) {
        if (instance == null) {
            synchronized (PrefsHolder.class) {
                if (instance == null) {
                    String name = StringDecoder.decryptString(new byte[]{}, 69);
                    instance = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                }
            }
        }
        return instance;
    }
}
