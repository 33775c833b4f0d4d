/*
 * Listens for global layout passes of a view tree, keeping the manager, a video view and its ad
 * container together for the native onGlobalLayout body.
 */
package app.nativead.bridge;

import android.support.util.ktEE;
import android.view.ViewTreeObserver;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

public class GlobalLayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {

    static {
        // The static block runs once, when the class is initialized, so it always comes before the
        // constructor and any native call.
        ktEE.classes3Init0(129);
    }

    public final NativeAdManager manager;
    public final NativeVideoView videoView;
    public final VivoNativeAdContainer container;

    public GlobalLayoutCallback(NativeAdManager manager, NativeVideoView videoView, VivoNativeAdContainer container) {
        this.manager = manager;
        this.videoView = videoView;
        this.container = container;
    }

    /**
     * Android calls this on every layout pass while the listener stays registered, so it can run
     * many times.
     */
    @Override
    public native void onGlobalLayout();
}
