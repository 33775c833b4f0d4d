/*
 * Exercises the process-wide CacheManager singleton. An image stored from a stream is found again
 * by its URL, read back byte for byte and sized. Lookups for keys never stored answer negatively.
 * Both tests rely on the caches already being open when they run.
 */
package com.vivo.mobilead.cache2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The app's start (SdkManager.init) opens the caches.
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Test
    public void storedImageIsFoundAndReadBack() {
        CacheManager cache = CacheManager.getInstance();
        byte[] data = {1, 2, 3, 4, 5};
        String url = "https://example.com/ad.png";
        // The URL must be absent at first, so the later checks prove that putImage stored it.
        assertFalse(cache.hasImage(url));

        assertTrue(cache.putImage(url, new ByteArrayInputStream(data)));

        assertTrue(cache.hasImage(url));
        assertArrayEquals(data, cache.getBytes(url));
        assertEquals(5, cache.getByteSize(url));
        // filterUncached keeps only the URLs with no cached image. Of the two given, only
        // other.png remains.
        assertEquals(Arrays.asList("https://example.com/other.png"),
                cache.filterUncached(new ArrayList<>(Arrays.asList(url, "https://example.com/other.png"))));
    }

    @Test
    public void unknownKeysAreNotCached() {
        CacheManager cache = CacheManager.getInstance();
        // getByteSize answers -1 for a key that was never stored.
        assertEquals(-1, cache.getByteSize("https://example.com/none.png"));
        assertFalse(cache.hasApk(""));
        assertFalse(cache.isCached("https://example.com/anim.zip"));
    }
}
