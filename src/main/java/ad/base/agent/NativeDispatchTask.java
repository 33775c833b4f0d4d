package ad.base.agent;

import android.support.util.ktEE;

public class NativeDispatchTask implements Runnable {
    public final NativeDispatcher dispatcher;
    public final AdSlot slot;
    public final AdContainer host;

    static {
        ktEE.classes3Init0(890);
    }

    public NativeDispatchTask(NativeDispatcher dispatcher, AdSlot slot, AdContainer host) {
        this.dispatcher = dispatcher;
        this.slot = slot;
        this.host = host;
    }

    @Override
    public native void run();
}
