package ad.base.agent;

import android.support.util.ktEE;

public class AdLoadTask implements Runnable {
    public final AdSlot slot;
    public final int mode;

    static {
        ktEE.classes3Init0(272);
    }

    public AdLoadTask(AdSlot slot, int mode) {
        this.slot = slot;
        this.mode = mode;
    }

    @Override
    public native void run();
}
