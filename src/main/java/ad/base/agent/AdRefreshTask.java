package ad.base.agent;

import android.support.util.ktEE;

public class AdRefreshTask implements Runnable {
    public final AdSlot slot;

    static {
        ktEE.classes3Init0(920);
    }

    public AdRefreshTask(AdSlot slot) {
        this.slot = slot;
    }

    @Override
    public native void run();
}
