/*
 * Stores the installed plugin's UpdateInfo as JSON in private preferences and reads it back,
 * treating the plugin as installed only while its APK file exists.
 */
package com.vivo.unionsdk.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;

/**
 * Keeps the info of the installed client plugin (UpdateInfo as JSON; its apkPath holds the APK path).
 */
public class PluginManager {
    private static final String PREFS = "unionsdk_plugin";
    private static final String KEY_UPDATE_INFO = "update_info";
    /**
     * Created once by getInstance with double-checked locking; volatile makes the finished object
     * visible to other threads.
     */
    private static volatile PluginManager sInstance;
    private final SharedPreferences prefs;

    private PluginManager(Context context) {
        // Uses the application context, so the singleton holds no Activity; a later getInstance
        // call ignores its own Context.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static PluginManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PluginManager.class) {
                if (sInstance == null) {
                    sInstance = new PluginManager(context);
                }
            }
        }
        return sInstance;
    }

    public void saveUpdateInfo(UpdateInfo info) {
        prefs.edit().putString(KEY_UPDATE_INFO, UpdateInfo.toJson(info)).apply();
    }

    /**
     * The stored plugin info, whether or not its APK is still there; null when none was stored.
     */
    public UpdateInfo getLocalUpdateInfo() {
        String json = prefs.getString(KEY_UPDATE_INFO, "");
        return TextUtils.isEmpty(json) ? null : UpdateInfo.fromJson(json);
    }

    /**
     * The installed plugin to load: the stored info when its APK is still there, else null.
     */
    public UpdateInfo getUpdateInfo() {
        UpdateInfo info = getLocalUpdateInfo();
        // The stored path must name an existing regular file; a deleted APK makes this null, while
        // getLocalUpdateInfo still returns the info.
        if (info == null || TextUtils.isEmpty(info.apkPath) || !new File(info.apkPath).isFile()) {
            return null;
        }
        return info;
    }

    public boolean isInstalled(String name) {
        UpdateInfo info = getUpdateInfo();
        // TextUtils.equals treats two nulls as equal, so a present plugin with no name counts as
        // installed for a null name.
        return info != null && TextUtils.equals(info.name, name);
    }
}
