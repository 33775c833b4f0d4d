package ad.base.agent;

import android.support.util.ktEE;

public class AdOpenTask implements Runnable {
    public final AdController controller;
    public final AdSlot slot;
    public final String placement;

    static {
        ktEE.classes3Init0(561);
    }

    public AdOpenTask(AdController controller, AdSlot slot, String placement) {
        this.controller = controller;
        this.slot = slot;
        this.placement = placement;
    }

    @Override
    public native void run();
}
