/*
 * Receives the result of a background image read: the key that was asked for, and its bitmap or
 * null.
 */
package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

/** Gets a cached image read in the background: its key and the bitmap, or null. */
public interface LoadCallback {
    void onResult(String key, Bitmap bitmap);
}
