/*
 * Holds at most one decoded bitmap at a time and recycles the old one before decoding anew. A
 * bitmap returned earlier must not be used after the next decode or release.
 */
package app.splash;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes the splash image and frees it when the splash ends.
 */
public class SplashDisplayer {

    private Bitmap bitmap;

    public Bitmap decode(byte[] imageData) {
        release();
        // Null data leaves the field null after release, so decode returns null.
        if (imageData != null) {
            bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        }
        return bitmap;
    }

    public void release() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
