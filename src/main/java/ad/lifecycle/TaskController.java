package ad.lifecycle;

import ad.base.agent.AdSlot;
import app.catalog.levels.Catalog;
import app.crypto.text.StringDecoder;

import android.support.util.ktEE;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls an ad task's lifecycle and state; most of the logic is native.
 */
public class TaskController {

    public static String label;
    public static Catalog currentHandle;
    public static boolean initialized;
    public boolean running;
    public String token = StringDecoder.decryptString(new byte[]{}, 106);
    public Runnable startTask = null;
    public Runnable stopTask = null;
    public int retryCount = 1;
    public int maxRetries = 1;
    public boolean finished = false;
    public boolean paused = false;
    public List<String> pending = new ArrayList<>();

    static {
        ktEE.classes3Init0(590);
        label = StringDecoder.decryptString(new byte[]{}, 34);
        currentHandle = null;
        initialized = false;
    }

    public static boolean isFinished(TaskController task) {
        return task.finished;
    }

    public static String getToken(TaskController task) {
        return task.token;
    }

    public static Runnable getStartTask(TaskController task) {
        return task.startTask;
    }

    public static boolean isPaused(TaskController task) {
        return task.paused;
    }

    public static void callRelease(TaskController task) {
        task.release();
    }

    public static Runnable setStartTask(TaskController task, Runnable runnable) {
        task.startTask = runnable;
        return runnable;
    }

    public static boolean setPaused(TaskController task, boolean paused) {
        task.paused = paused;
        return paused;
    }

    public static int getMaxRetries(TaskController task) {
        return task.maxRetries;
    }

    public static void callFinish(TaskController task) {
        task.finish();
    }

    public static Runnable setStopTask(TaskController task, Runnable runnable) {
        task.stopTask = runnable;
        return runnable;
    }

    public static boolean setFinished(TaskController task, boolean finished) {
        task.finished = finished;
        return finished;
    }

    public static Runnable getStopTask(TaskController task) {
        return task.stopTask;
    }

    public static boolean setRunning(TaskController task, boolean running) {
        task.running = running;
        return running;
    }

    public static boolean callCheckActive(TaskController task) {
        return task.checkActive();
    }

    public static int getRetryCount(TaskController task) {
        return task.retryCount;
    }

    public static boolean callDispatchTo(TaskController task, AdSlot slot) {
        return task.dispatchTo(slot);
    }

    public native void setPriority(int priority);

    public final native boolean dispatchTo(AdSlot slot);

    public native void resetState();

    public final native void finish();

    public final native void setLabel(String label);

    public final native void release();

    public final native void start();

    public final native void stop();

    public native void retry();

    public final native boolean checkActive();

    public native void destroy();
}
