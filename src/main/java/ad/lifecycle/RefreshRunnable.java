package ad.lifecycle;

import android.support.util.ktEE;

/**
 * Runnable of the task controller; runs natively.
 */
public class RefreshRunnable implements Runnable {

    public final TaskController task;

    static {
        ktEE.classes3Init0(573);
    }

    public RefreshRunnable(TaskController task) {
        this.task = task;
    }

    @Override
    public native void run();
}
