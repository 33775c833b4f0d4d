package jni.bridge;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared thread-safe key-value store.
 */
public class SharedCache {

    public static ConcurrentHashMap<String, String> entries = new ConcurrentHashMap<>();
}
