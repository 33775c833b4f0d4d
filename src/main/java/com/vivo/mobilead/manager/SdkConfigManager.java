/*
 * Reads the ad client's settings from one private SharedPreferences file. The file is reachable
 * only once SdkManager holds a context, and getPreferences looks that context up on every call.
 * getOsid gives the stored osid, or "" when there is no context yet or no value.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

/** The ad client's stored settings (one SharedPreferences file) and the fallback device id (osid). */
public final class SdkConfigManager {
    public static final String PREFS_NAME = "vivo_mobilead_config";
    public static final String KEY_OSID = "osid";
    private static final SdkConfigManager INSTANCE = new SdkConfigManager();

    private SdkConfigManager() {
    }

    public static SdkConfigManager getInstance() {
        return INSTANCE;
    }

    /** The settings file; null before SdkManager.init. */
    public static SharedPreferences getPreferences() {
        // Looked up on every call, so it becomes non-null as soon as SdkManager.init has stored a
        // context, with nothing to reset.
        Context context = SdkManager.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored osid, or "" when none is stored. */
    public String getOsid() {
        SharedPreferences prefs = getPreferences();
        // A missing file and a missing key both give "", so callers cannot tell the two apart.
        return prefs == null ? "" : prefs.getString(KEY_OSID, "");
    }

}
