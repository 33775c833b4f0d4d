/*
 * ImageLoader calls it on the main thread: onSuccess with the URL and a non-null bitmap, or onFail
 * with the error.
 */
package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

/** Result of loading an image by URL. */
public interface ImageLoadListener {
    void onSuccess(String url, Bitmap bitmap);

    void onFail(VivoAdError error);
}
