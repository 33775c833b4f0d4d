/*
 * Produces blurred copies of bitmaps. The asynchronous blur runs the synchronous one through
 * TaskExecutor and posts the outcome back via TaskExecutor.runOnMainThread. The synchronous
 * version shrinks the source, then runs two box passes over an ARGB pixel array, first along rows
 * and then along columns. Together the two passes average each pixel over a square window.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.TaskExecutor;

/** Scales and blurs bitmaps for ad backgrounds. */
public class BlurUtils {
    /** Told of a blur's result, on the main thread. */
    public interface BlurCallback {
        void onSuccess(Bitmap bitmap);

        void onFailed();
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // A null bitmap or a non-positive size returns the input unchanged instead of throwing.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Blurs a copy of the bitmap, first shrunk by scale (when above 1), with a box of the given radius. */
    public static void blur(final Bitmap bitmap, final float scale, final int radius, final BlurCallback callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap result = null;
                // Any Throwable, including running out of memory on a large bitmap, becomes a null
                // result and therefore an onFailed call.
                try {
                    result = blur(bitmap, scale, radius);
                } catch (Throwable ignored) {
                }
                final Bitmap blurred = result;
                // callback must be non-null. For each call it receives exactly one result, always
                // on the main thread.
                TaskExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (blurred != null) {
                            callback.onSuccess(blurred);
                        } else {
                            callback.onFailed();
                        }
                    }
                });
            }
        });
    }

    static Bitmap blur(Bitmap source, float scale, int radius) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        // Scales below 1 are treated as 1, and each side is at least 1 pixel. For example,
        // 1080x1920 with scale 4 gives 270x480.
        int width = Math.max(1, Math.round(source.getWidth() / Math.max(1f, scale)));
        int height = Math.max(1, Math.round(source.getHeight() / Math.max(1f, scale)));
        // The scaled copy is made into a mutable ARGB_8888 bitmap so that setPixels can write back
        // into it. The source bitmap itself is never modified.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // A radius below 1 is raised to 1, so away from the edges each pass averages at least
        // three pixels.
        int r = Math.max(1, radius);
        boxPass(pixels, width, height, r, true);
        boxPass(pixels, width, height, r, false);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** One box-blur pass along rows (horizontal) or columns. */
    private static void boxPass(int[] pixels, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // Each line is copied out first, so the averages read the original values rather than ones
        // this pass has already written.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, which makes n smaller there. For example,
                // with radius 2 at i = 0, pixels 0 to 2 are averaged with n = 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = line[k];
                    // The unsigned shift keeps alpha in 0..255 even when the top bit of the pixel
                    // is set.
                    a += c >>> 24;
                    red += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                // Integer division truncates each channel average. Every average stays within
                // 0..255, so repacking cannot spill into the neighbouring channel.
                pixels[horizontal ? l * width + i : i * width + l] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
