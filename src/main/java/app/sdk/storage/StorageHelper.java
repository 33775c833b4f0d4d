/*
 * Keeps one shared instance whose decodeKey prepends the app's package name to a key that starts
 * with a dot. For example, package "a.b" and key ".Main" give "a.b.Main"; null and undotted keys
 * come back unchanged.
 */
package app.sdk.storage;

import app.sdk.AppSdk;

/**
 * Reads the class names stored in the settings: a leading dot stands for the app's package name.
 */
public class StorageHelper {

    private static final StorageHelper INSTANCE = new StorageHelper();

    public static StorageHelper getInstance() {
        return INSTANCE;
    }

    public String decodeKey(String key) {
        if (key == null || !key.startsWith(".")) {
            return key;
        }
        return AppSdk.getInstance().getPackageName() + key;
    }
}
