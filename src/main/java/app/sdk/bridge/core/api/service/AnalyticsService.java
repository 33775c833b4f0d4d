/*
 * Declares analytics calls tied to the app and screen lifecycle. These cover init, the
 * Application's attachBaseContext and onCreate, and each screen's onCreate, onResume and onPause.
 * Named events with string attributes, sign-off and a per-user data upload complete it.
 */
package app.sdk.bridge.core.api.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/** The analytics service (implemented by analytics.api.AnalyticsServiceImpl). */
public interface AnalyticsService {
    void init(Context context);

    void applicationAttachBaseContext(Application app, Context base);

    void applicationOnCreate(Application app);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void event(Context context, String event, HashMap<String, String> attributes);

    void profileSignOff();

    void realTimeUpload(String uid, HashMap<String, Object> data);
}
