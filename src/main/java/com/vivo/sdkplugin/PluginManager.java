/*
 * A lazily created singleton; getInstance is synchronized, so concurrent first calls still share
 * one instance.
 */
package com.vivo.sdkplugin;

import android.content.Context;

/**
 * Keeps the anti-addiction state that the web login page applies to an account (WebDialog.doAntiAddiction).
 */
public class PluginManager {
    private static final String PREFS = "sdkplugin_anti_addiction";
    private static PluginManager instance;

    private PluginManager() {
    }

    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    /**
     * Stores the flag in private SharedPreferences keyed by openId, so a later call for the same
     * account overwrites it; apply() writes to disk asynchronously.
     */
    public void antiAddiction(Context context, String openId, boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(openId, enabled).apply();
    }
}
