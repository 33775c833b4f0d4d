/*
 * Keeps the cache to write into and the largest fragment size in bytes; neither is checked, so a
 * null cache or a non-positive size is stored as given.
 */
package com.vivo.google.android.exoplayer3.upstream.cache;

/* Small replacement of the player's data-source layer (a fork no registry serves): only the members the ad client calls. */

/** Writes media data into the cache in fragments of at most maxFragmentSize bytes. */
public class CacheDataSink {
    private final SimpleCache cache;
    private final long maxFragmentSize;

    public CacheDataSink(SimpleCache cache, long maxFragmentSize) {
        this.cache = cache;
        this.maxFragmentSize = maxFragmentSize;
    }
}
