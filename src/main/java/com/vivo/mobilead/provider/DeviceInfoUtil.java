/*
 * Static helpers that each ask ConfigManager.getIfSupported for the context and return one of the
 * manager's ids. They return an empty string when the manager is null. This class caches nothing,
 * so every call repeats the lookup.
 */
package com.vivo.mobilead.provider;

import android.content.Context;

/**
 * Ids from the system id provider (ConfigManager): OAID is its primary id, VAID its secondary id and the
 * device-type tag its token answer. "" where the provider is not supported.
 */
public final class DeviceInfoUtil {
    /**
     * The constructor is private because the class has only static methods.
     */
    private DeviceInfoUtil() {
    }

    public static String getOaid(Context context) {
        ConfigManager manager = ConfigManager.getIfSupported(context);
        return manager == null ? "" : manager.fetchPrimaryId();
    }

    public static String getVaid(Context context) {
        ConfigManager manager = ConfigManager.getIfSupported(context);
        return manager == null ? "" : manager.fetchSecondaryId();
    }

    public static String getDeviceTypeTag(Context context) {
        ConfigManager manager = ConfigManager.getIfSupported(context);
        return manager == null ? "" : manager.fetchToken();
    }
}
