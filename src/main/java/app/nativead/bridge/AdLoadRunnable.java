/*
 * Carries one NativeAdManager and one AdSlot so that a load for that slot can be posted to a
 * thread or handler as a Runnable.
 */
package app.nativead.bridge;

import android.support.util.ktEE;

import ad.base.agent.AdSlot;

public class AdLoadRunnable implements Runnable {

    static {
        ktEE.classes3Init0(855);
    }

    public final NativeAdManager manager;
    public final AdSlot adSlot;

    public AdLoadRunnable(NativeAdManager manager, AdSlot adSlot) {
        this.manager = manager;
        this.adSlot = adSlot;
    }

    /**
     * Runs natively; it has only the two final fields to work with.
     */
    @Override
    public native void run();
}
