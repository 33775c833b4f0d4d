/*
 * Keeps only the byte limit it is given; a SimpleCache receives one of these at construction.
 */
package com.vivo.google.android.exoplayer3.upstream.cache;

/* Small replacement of the player's data-source layer (a fork no registry serves): only the members the ad client calls. */

/** Evicts the least recently used cache content once the cache is larger than maxBytes. */
public class LeastRecentlyUsedCacheEvictor {
    /**
     * Stored unchecked, so zero or negative limits are kept as given.
     */
    private final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
