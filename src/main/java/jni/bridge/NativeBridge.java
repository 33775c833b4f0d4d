package jni.bridge;

import android.support.util.ktEE;

import java.util.HashMap;

/**
 * Java side of a native bridge; most members are implemented natively.
 */
public class NativeBridge {

    public static String tag = "";
    public static HashMap<String, String> cache;
    public static HashMap<String, String> settings;

    static {
        ktEE.classes3Init0(449);
        cache = new HashMap<>();
        settings = new HashMap<>();
    }

    public static String getTag() {
        return tag;
    }

    public static void storeValue(String value) {
        saveSetting(value);
    }

    public static native void removeEntry(String key);

    public static native void sendEvent(String event);

    public static native void clearAll();

    public static native HashMap<String, String> loadSettings(String key);

    public static void reportEvent(String event) {
        sendEvent(event);
    }

    public static native void initNative();

    public static native void saveSetting(String key);
}
