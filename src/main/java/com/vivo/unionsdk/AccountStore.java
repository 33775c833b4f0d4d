/*
 * Wraps a private shared-preferences file as a lazily created, process-wide singleton that exposes
 * boolean values by key and the stored access token.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account values that the SDK keeps on the device: per-package flags and the account's access token.
 */
public class AccountStore {
    private static final String PREFS = "vivo_union_account";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static AccountStore instance;
    private final SharedPreferences preferences;

    private AccountStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot each build an instance; the first caller's context is
     * used and later contexts are ignored.
     */
    public static synchronized AccountStore getInstance(Context context) {
        if (instance == null) {
            instance = new AccountStore(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String getAccessToken() {
        // Returns null, not an empty string, when no token has been stored.
        return preferences.getString(KEY_ACCESS_TOKEN, null);
    }
}
