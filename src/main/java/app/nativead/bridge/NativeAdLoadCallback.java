/*
 * Receives the ad SDK's events for one AdSlot on behalf of a NativeAdManager: loaded responses,
 * no-fill errors, clicks, impressions and closes, all handled natively.
 */
package app.nativead.bridge;

import android.support.util.ktEE;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.List;

import ad.base.agent.AdSlot;

public class NativeAdLoadCallback implements NativeAdListener {

    static {
        ktEE.classes3Init0(507);
    }

    /**
     * Public and final so the helper callbacks that take this object as a constructor argument can
     * read the manager and slot from it.
     */
    public final NativeAdManager manager;
    public final AdSlot adSlot;

    public NativeAdLoadCallback(NativeAdManager manager, AdSlot adSlot) {
        this.manager = manager;
        this.adSlot = adSlot;
    }

    @Override
    public native void onADLoaded(List<NativeResponse> list);

    @Override
    public native void onNoAD(AdError adError);

    @Override
    public native void onClick(NativeResponse nativeResponse);

    @Override
    public native void onAdShow(NativeResponse nativeResponse);

    @Override
    public native void onAdClose();
}
