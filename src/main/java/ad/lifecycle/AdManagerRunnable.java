package ad.lifecycle;

import android.support.util.ktEE;

import java.lang.ref.WeakReference;

/**
 * Runnable for an ad manager operation; runs natively.
 */
public class AdManagerRunnable implements Runnable {
    public final int taskId;
    public final WeakReference activityRef;
    public final String label;

    static {
        ktEE.classes3Init0(962);
    }

    public AdManagerRunnable(int taskId, WeakReference activityRef, String label) {
        this.taskId = taskId;
        this.activityRef = activityRef;
        this.label = label;
    }

    @Override
    public native void run();
}
