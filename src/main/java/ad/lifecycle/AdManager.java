package ad.lifecycle;

import app.core.platform.bridge.service.task.TaskHandle;
import app.util.text.crypto.strings.SecondaryStringDecoder;
import app.crypto.text.StringDecoder;

import android.app.Activity;
import android.support.util.ktEE;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Ad manager; handles ad tasks and their state natively.
 */
public class AdManager {

    public AdManager() {
    }

    public static boolean enabled = true;
    public static TaskHandle currentTask;
    public static HashMap<Integer, TaskHandle> tasksById;

    static {
        ktEE.classes3Init0(70);
        tasksById = new HashMap<>();
        SecondaryStringDecoder.decode(new byte[]{}, 152);
        StringDecoder.decryptString(new byte[]{}, 18);
        StringDecoder.decryptString(new byte[]{}, 46);
        StringDecoder.decryptString(new byte[]{}, 224);
        SecondaryStringDecoder.decode(new byte[]{}, 237);
    }

    public static native void init();

    public static native boolean isAllowed(boolean flag, String first, String second);

    public static native int compareVersion(String first, String second);

    public static native boolean isEnabled();

    public static native void pushTask(TaskHandle task, int id);

    public static native int getLevel(String first, String second, String third);

    public static native int getCount(String first, String second, String third);

    public static native boolean hasKey(String key);

    public static native JSONObject loadConfig(String key, boolean flag);

    public static native int readCounter(String key);

    public static native int getVersion(String key);

    public static native void reset();

    public static native boolean canShow();

    public static native void launch(WeakReference<Activity> activityRef, int id, String first, String second);

    public static native void updateLabel(int id, String label);

    public static native boolean isRunning();

    public static native int findIndex(String first, String second);

    public static native int findSlot(String first, String second);

    public static native void removeTask(TaskHandle task);
}
