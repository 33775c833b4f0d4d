/*
 * Reads the current display width and height in pixels from the context's resources; both follow
 * the current orientation.
 */
package app.image.decode;

import android.content.Context;

/**
 * The screen size in pixels, the largest size an image is decoded to.
 */
public final class ScreenSize {

    private ScreenSize() {
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
