package com.tencent.libavif;

import android.graphics.Bitmap;

/**
 * Stand-in for an image of the outside AVIF decoding library (see AvifDecoder): it holds no pixels.
 */
public class AvifImage {

    public Bitmap getBitmap(boolean copy) {
        return null;
    }

    public void destroy() {
    }
}
