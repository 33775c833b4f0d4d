/*
 * Runnable that asks CacheManager for a sample size that fits maxWidth, decodes the cached bitmap
 * at that size and reports it together with its key.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.unified.base.callback.LoadCallback;

/** Reads a cached image, scaled down to at most maxWidth px wide, and hands it to the callback. */
public class LoadTask implements Runnable {
    private final String key;
    private final int maxWidth;
    private final LoadCallback callback;

    public LoadTask(String key, int maxWidth, LoadCallback callback) {
        this.key = key;
        this.maxWidth = maxWidth;
        this.callback = callback;
    }

    @Override
    public void run() {
        CacheManager cache = CacheManager.getInstance();
        // A maxWidth of 0 or less decodes at full size, with sample 1.
        int sample = maxWidth > 0 ? cache.getSampleSize(key, maxWidth, 0) : 1;
        Bitmap bitmap = cache.getBitmap(key, sample);
        if (callback != null) {
            // The callback receives the key even when the bitmap is null, on whichever thread ran
            // this task.
            callback.onResult(key, bitmap);
        }
    }
}
