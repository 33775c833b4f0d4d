package ad.lifecycle;

import app.bridge.api.WebBridge;
import app.core.platform.bridge.service.task.TaskHandle;

import android.support.util.ktEE;

import com.razerdp.annotations.modules.ServiceImpl;

import org.json.JSONObject;

/**
 * WebBridge service implementation; the work is native.
 */
@ServiceImpl
public class AdService implements WebBridge {

    public TaskController controller;

    static {
        ktEE.classes3Init0(640);
    }

    public static TaskController getController(AdService service) {
        return service.controller;
    }

    @Override
    public native JSONObject fetchJson(String url, boolean cache);

    @Override
    public native int compareValues(String v1, String v2);

    @Override
    public native void notifyStatus(int status, String message);

    @Override
    public native boolean checkPermission(boolean flag, String first, String second);

    @Override
    public native boolean isReady();

    @Override
    public native boolean hasFeature(String featureName);

    @Override
    public native void reportEvent(int id, String first, String second);

    @Override
    public native void dispatchResponse(TaskHandle task, int id, String first, String second);

    @Override
    public native void shutdown();
}
