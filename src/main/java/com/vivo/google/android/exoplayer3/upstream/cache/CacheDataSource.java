/*
 * Joins a SimpleCache, an upstream source, a source for cache reads and a sink for cache writes,
 * plus option flags and a listener, all fixed at construction.
 */
package com.vivo.google.android.exoplayer3.upstream.cache;

import com.vivo.google.android.exoplayer3.upstream.DataSource;

/* Small replacement of the player's data-source layer (a fork no registry serves): only the members the ad client calls. */

/** Reads media data from the cache when it holds it, else from upstream while writing it into the cache. */
public class CacheDataSource implements DataSource {
    /** Block reads while another reader writes the same content. */
    public static final int FLAG_BLOCK_ON_CACHE = 1;
    /** Read from upstream, bypassing the cache, after a cache error. */
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 1 << 1;

    /** Told of cache reads. */
    public interface EventListener {
    }

    private final SimpleCache cache;
    private final DataSource upstream;
    private final DataSource cacheReadDataSource;
    private final CacheDataSink cacheWriteDataSink;
    /**
     * flags is a bit set of the FLAG_ constants, which use distinct bits (1 and 2), so they
     * combine with |; for example, both flags together give 3.
     */
    private final int flags;
    private final EventListener eventListener;

    public CacheDataSource(SimpleCache cache, DataSource upstream, DataSource cacheReadDataSource,
                           CacheDataSink cacheWriteDataSink, int flags, EventListener eventListener) {
        this.cache = cache;
        this.upstream = upstream;
        this.cacheReadDataSource = cacheReadDataSource;
        this.cacheWriteDataSink = cacheWriteDataSink;
        this.flags = flags;
        this.eventListener = eventListener;
    }
}
