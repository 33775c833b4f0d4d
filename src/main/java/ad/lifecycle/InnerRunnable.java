package ad.lifecycle;

import android.support.util.ktEE;

/**
 * Runnable of the inner listener; runs natively.
 */
public class InnerRunnable implements Runnable {

    public final InnerListener listener;

    static {
        ktEE.classes3Init0(663);
    }

    public InnerRunnable(InnerListener listener) {
        this.listener = listener;
    }

    @Override
    public native void run();
}
