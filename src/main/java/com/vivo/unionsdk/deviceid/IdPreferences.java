/*
 * Reads and writes single strings in one private preferences file; KEY_OAID and KEY_VAID name the
 * two ids kept there.
 */
package com.vivo.unionsdk.deviceid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device ids kept by the app (the ids SDK stores them here when it has read them).
 */
public class IdPreferences {
    public static final String KEY_OAID = "oaid";
    public static final String KEY_VAID = "vaid";
    private static final String PREFS = "unionsdk_device_ids";
    private final SharedPreferences prefs;

    public IdPreferences(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, but a read made right after already sees the
        // new value in memory.
        prefs.edit().putString(key, value).apply();
    }
}
