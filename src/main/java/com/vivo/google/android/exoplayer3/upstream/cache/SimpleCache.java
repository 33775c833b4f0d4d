/*
 * Groups the cache folder, the evictor and the encrypt flag in one object that CacheDataSource and
 * CacheDataSink receive. All three are fixed at construction and none is checked, so a null folder
 * is accepted.
 */
package com.vivo.google.android.exoplayer3.upstream.cache;

import java.io.File;

/* Small replacement of the player's data-source layer (a fork no registry serves): only the members the ad client calls. */

/** A media cache in one folder, kept within its evictor's size; encrypt tells whether its content is encrypted. */
public class SimpleCache {
    private final File cacheDir;
    private final LeastRecentlyUsedCacheEvictor evictor;
    private final boolean encrypt;

    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor, boolean encrypt) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        this.encrypt = encrypt;
    }
}
