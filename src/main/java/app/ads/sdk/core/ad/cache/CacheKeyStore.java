/*
 * Process-wide singleton that collects cache keys in a synchronized, insertion-ordered set; null
 * is dropped, and a repeated key is kept once, at its first position.
 */
package app.ads.sdk.core.ad.cache;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The cache keys the splash ads were set up with.
 */
public class CacheKeyStore {

    private static final CacheKeyStore INSTANCE = new CacheKeyStore();

    private final Set<String> keys = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static CacheKeyStore getInstance() {
        return INSTANCE;
    }

    public void store(String key) {
        if (key != null) {
            keys.add(key);
        }
    }
}
