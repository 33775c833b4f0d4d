package ad.lifecycle;

import android.support.util.ktEE;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer of the task controller; the handling is native.
 */
public class LifecycleObserver2 implements LifecycleEventObserver {

    public final TaskController task;

    static {
        ktEE.classes3Init0(634);
    }

    public LifecycleObserver2(TaskController task) {
        this.task = task;
    }

    @Override
    public native void onStateChanged(LifecycleOwner source, Lifecycle.Event event);
}
