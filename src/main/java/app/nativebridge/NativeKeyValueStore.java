/*
 * Reads and writes boolean preferences through PrefsHelper with the context held by AppSdk, so
 * AppSdk.init must run first. getBoolean casts PrefsHelper's result to Boolean.
 */
package app.nativebridge;

import app.floatwindow.util.PrefsHelper;
import app.sdk.AppSdk;

/**
 * Flags kept across launches, in the app's preferences.
 */
public final class NativeKeyValueStore {

    private NativeKeyValueStore() {
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return (Boolean) PrefsHelper.get(AppSdk.getInstance().getContext(), key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        PrefsHelper.put(AppSdk.getInstance().getContext(), key, value);
    }
}
