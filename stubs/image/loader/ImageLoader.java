package image.loader;

import android.graphics.Bitmap;

/** Stand-in for an outside image-loading library: only its load listener is used. */
public class ImageLoader {

    public interface LoadListener {
        /** The load of url failed with the given message. */
        void O0O0Oo0(String url, String message);

        /** The image at url is loaded. */
        void OOoooO0(String url, Bitmap bitmap);
    }
}
