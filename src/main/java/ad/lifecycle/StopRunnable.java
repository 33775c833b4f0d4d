package ad.lifecycle;

import android.support.util.ktEE;

/**
 * Runnable of the task controller; runs natively.
 */
public class StopRunnable implements Runnable {

    static {
        ktEE.classes3Init0(620);
    }

    public StopRunnable(TaskController task) {
    }

    @Override
    public native void run();
}
