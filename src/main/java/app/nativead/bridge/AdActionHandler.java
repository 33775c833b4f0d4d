/*
 * Holds a NativeAdLoadCallback so that the AdSlot action callback, implemented natively, can act
 * on the load callback's manager and slot.
 */
package app.nativead.bridge;

import android.support.util.ktEE;

import ad.base.agent.AdSlot;

public class AdActionHandler implements AdSlot.AdActionListener {

    static {
        ktEE.classes3Init0(769);
    }

    public final NativeAdLoadCallback callback;

    public AdActionHandler(NativeAdLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public native void O0O0Oo0();
}
