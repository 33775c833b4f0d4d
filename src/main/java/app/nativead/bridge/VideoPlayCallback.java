/*
 * Gets the playback events of one NativeAd's video: start, play, pause, completion, error and
 * caching.
 */
package app.nativead.bridge;

import android.support.util.ktEE;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

import ad.sdk.floatad.nativead.NativeAd;

public class VideoPlayCallback implements MediaListener {

    static {
        ktEE.classes3Init0(526);
    }

    public final NativeAd nativeAd;

    /**
     * The outer load callback is accepted but not stored; only the NativeAd is kept, so events can
     * refer only to it.
     */
    public VideoPlayCallback(NativeAdLoadCallback outer, NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public native void onVideoStart();

    @Override
    public native void onVideoPlay();

    @Override
    public native void onVideoCompletion();

    @Override
    public native void onVideoPause();

    /**
     * Failures arrive here as a VivoAdError rather than as an exception.
     */
    @Override
    public native void onVideoError(VivoAdError vivoAdError);

    @Override
    public native void onVideoCached();
}
