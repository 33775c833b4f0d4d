/*
 * Lets a caller implement just onLoaded. onSuccess forwards to it and onFail does nothing, so a
 * failed load runs no code of the subclass.
 */
package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

/** An image load listener that only wants the loaded image: a failed load is dropped. */
public abstract class ImageLoadCallback implements ImageLoadListener {
    public abstract void onLoaded(String url, Bitmap bitmap);

    @Override
    public void onSuccess(String url, Bitmap bitmap) {
        onLoaded(url, bitmap);
    }

    @Override
    public void onFail(VivoAdError error) {
    }
}
