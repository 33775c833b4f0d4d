/*
 * Service contract bundling JSON fetching, value comparison, status notices, permission and
 * feature checks, event reporting, response dispatch for a TaskHandle, and shutdown.
 */
package app.bridge.api;

import org.json.JSONObject;

import app.core.platform.bridge.service.task.TaskHandle;

/** The web-bridge service (implemented by ad.lifecycle.AdService). */
public interface WebBridge {
    JSONObject fetchJson(String url, boolean cache);

    int compareValues(String v1, String v2);

    void notifyStatus(int status, String message);

    boolean checkPermission(boolean flag, String first, String second);

    boolean isReady();

    boolean hasFeature(String featureName);

    void reportEvent(int id, String first, String second);

    void dispatchResponse(TaskHandle task, int id, String first, String second);

    void shutdown();
}
