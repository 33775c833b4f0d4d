package ad.base.agent;

import android.support.util.ktEE;

public class AdStatusTask implements Runnable {
    public final AdController controller;
    public final int status;
    public final AdSlot slot;
    public final String placement;

    static {
        ktEE.classes3Init0(697);
    }

    public AdStatusTask(AdController controller, int status, AdSlot slot, String placement) {
        this.controller = controller;
        this.status = status;
        this.slot = slot;
        this.placement = placement;
    }

    @Override
    public native void run();
}
