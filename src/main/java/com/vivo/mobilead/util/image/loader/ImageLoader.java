/*
 * Loads ad images by URL. loadImage runs fetch on a TaskExecutor worker, then posts either the
 * bitmap or a VivoAdError back to the main thread for the listener. fetch checks CacheManager
 * first. On a miss it sends one UrlRequest with sendWithRetry(1), then reads the bitmap from the
 * cache whether or not the request stored it. A bitmap that is still missing or cannot be decoded
 * comes back null, and loadImage reports that as error 402122.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.net.HttpRequestTask;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.net.UrlRequest;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.TaskExecutor;

/**
 * Loads an image by URL on a worker: from the image cache, else fetched into it first (UrlRequest); the
 * answer comes on the main thread.
 */
public final class ImageLoader {
    /**
     * Built eagerly; the loader holds no state of its own, so one instance serves every caller.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(final String url, final ImageLoadListener listener) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                VivoAdError error = null;
                try {
                    // Only RequestException becomes an error here; any other exception ends this
                    // task without calling the listener.
                    bitmap = fetch(url);
                    if (bitmap == null) {
                        error = new VivoAdError(402122, "image not decoded");
                    }
                } catch (RequestException e) {
                    error = new VivoAdError(e.getErrorCode(), e.getErrorMsg());
                }
                // Copied to final locals so the main-thread Runnable can capture them.
                final Bitmap result = bitmap;
                final VivoAdError failure = error;
                TaskExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener is allowed: the load still runs and may fill the cache,
                        // and only the callback is skipped.
                        if (listener == null) {
                            return;
                        }
                        if (failure == null) {
                            listener.onSuccess(url, result);
                        } else {
                            listener.onFail(failure);
                        }
                    }
                });
            }
        });
    }

    /** The image from the cache, fetched into it first when missing. */
    public Bitmap fetch(String url) throws RequestException {
        if (TextUtils.isEmpty(url)) {
            // A null or empty URL fails before any cache lookup, with the same code as an
            // undecoded image.
            throw new RequestException(402122, "no image url");
        }
        CacheManager cache = CacheManager.getInstance();
        if (!cache.hasImage(url)) {
            new HttpRequestTask(new UrlRequest(url, null)).sendWithRetry(1);
        }
        return cache.getBitmap(url);
    }
}
