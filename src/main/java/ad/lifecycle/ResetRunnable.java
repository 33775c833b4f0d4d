package ad.lifecycle;

import android.support.util.ktEE;

/**
 * Runnable of the task controller; runs natively.
 */
public class ResetRunnable implements Runnable {

    static {
        ktEE.classes3Init0(650);
    }

    public ResetRunnable(TaskController task) {
    }

    @Override
    public native void run();
}
