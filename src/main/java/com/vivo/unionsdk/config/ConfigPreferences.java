/*
 * Wraps one private preferences file. Reads come back one key at a time with a caller-given
 * default, and saveAll writes a whole map in one edit.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The remote config's key/value pairs, kept in the app's private preferences.
 */
public class ConfigPreferences {
    private static final String PREFS = "unionsdk_config";
    private final SharedPreferences prefs;

    public ConfigPreferences(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getConfig(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * All entries go into one editor, and apply() commits them together in the background. Keys
     * that are absent from config are kept, not removed.
     */
    public void saveAll(Map<String, String> config) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : config.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
