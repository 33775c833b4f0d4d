package ad.lifecycle;

import android.support.util.ktEE;

/**
 * Runnable of the task controller with an int argument; runs natively.
 */
public class DelayRunnable implements Runnable {

    public final TaskController task;
    public final int delay;

    static {
        ktEE.classes3Init0(196);
    }

    public DelayRunnable(TaskController task, int delay) {
        this.task = task;
        this.delay = delay;
    }

    @Override
    public native void run();
}
