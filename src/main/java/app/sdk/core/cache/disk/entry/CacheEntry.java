/*
 * Pairs a cache file with its key in final public fields; create is the only way to build one and
 * checks neither value for null.
 */
package app.sdk.core.cache.disk.entry;

import java.io.File;

/**
 * A file of the disk cache and the key it is cached under.
 */
public class CacheEntry {

    public final File file;
    public final String key;

    private CacheEntry(File file, String key) {
        this.file = file;
        this.key = key;
    }

    public static CacheEntry create(File file, String key) {
        return new CacheEntry(file, key);
    }
}
