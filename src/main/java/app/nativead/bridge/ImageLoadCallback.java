/*
 * Receives the result of an image load for one NativeAd, with one native method for the
 * URL-and-text case and one for the loaded Bitmap.
 */
package app.nativead.bridge;

import android.graphics.Bitmap;
import android.support.util.ktEE;

import image.loader.ImageLoader;
import ad.sdk.floatad.nativead.NativeAd;

public class ImageLoadCallback implements ImageLoader.LoadListener {

    static {
        ktEE.classes3Init0(864);
    }

    public final NativeAd nativeAd;

    /**
     * The outer callback argument is accepted but not stored; only the NativeAd is kept.
     */
    public ImageLoadCallback(NativeAdLoadCallback outer, NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public native void O0O0Oo0(String url, String text);

    @Override
    public native void OOoooO0(String url, Bitmap bitmap);
}
