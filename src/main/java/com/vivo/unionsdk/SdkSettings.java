/*
 * Double-checked singleton over its own preferences file that stores one timestamp: the time the
 * remote config was last fetched.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the client: when the remote config was last fetched.
 */
public class SdkSettings {
    private static final String PREFS = "unionsdk_settings";
    private static final String KEY_LAST_UPDATE = "config_last_update";
    private static volatile SdkSettings sInstance;
    private final SharedPreferences prefs;

    private SdkSettings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static SdkSettings getInstance(Context context) {
        // The outer test avoids locking once the instance exists, and the inner test stops a
        // second creation by a racing thread.
        if (sInstance == null) {
            synchronized (SdkSettings.class) {
                if (sInstance == null) {
                    sInstance = new SdkSettings(context);
                }
            }
        }
        return sInstance;
    }

    public long getLastUpdateTime() {
        // Returns 0 when no time was ever stored.
        return prefs.getLong(KEY_LAST_UPDATE, 0L);
    }

    /**
     * Stores the value in whatever unit the caller passes, with no conversion; apply makes it
     * visible in memory at once.
     */
    public void setLastUpdateTime(long time) {
        prefs.edit().putLong(KEY_LAST_UPDATE, time).apply();
    }
}
