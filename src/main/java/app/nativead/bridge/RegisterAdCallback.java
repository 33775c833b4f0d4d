/*
 * Takes the SDK's request to register a NativeAd, with a binder, the views that should take clicks
 * and the frame layout params to use.
 */
package app.nativead.bridge;

import android.support.util.ktEE;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import ad.sdk.floatad.nativead.NativeAd;
import ad.sdk.floatad.nativead.NativeAdBinder;
import ad.sdk.floatad.nativead.callback.AdRegisterListener;

public class RegisterAdCallback implements AdRegisterListener {

    static {
        ktEE.classes3Init0(574);
    }

    /**
     * Kept with the ad so the native registerAd body can reach the manager and slot through the
     * load callback.
     */
    public final NativeAdLoadCallback loadCallback;
    public final NativeAd nativeAd;

    /**
     * Built once per NativeAd, so each registration call is tied to exactly one ad.
     */
    public RegisterAdCallback(NativeAdLoadCallback loadCallback, NativeAd nativeAd) {
        this.loadCallback = loadCallback;
        this.nativeAd = nativeAd;
    }

    @Override
    public native void registerAd(NativeAdBinder nativeAdBinder, List<View> list, FrameLayout.LayoutParams layoutParams);
}
