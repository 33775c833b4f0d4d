/*
 * Implements the bridge's AnalyticsService, and every method here is native, so each call that
 * comes through the bridge goes straight into native code. @ServiceImpl marks the class for the
 * razerdp annotation module. The static block runs ktEE.classes3Init0(698) at class
 * initialization, before any of these methods can be reached.
 */
package analytics.api;

import app.sdk.bridge.core.api.service.AnalyticsService;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.util.ktEE;

import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

@ServiceImpl
public class AnalyticsServiceImpl implements AnalyticsService {
    static {
        ktEE.classes3Init0(698);
    }

    @Override
    public native void init(Context activity) ;

    /**
     * Unlike the one-argument hook in AnalyticsSdk, this one takes both the Application and the
     * base Context it is being attached to.
     */
    @Override
    public native void applicationAttachBaseContext(Application app, Context base) ;

    @Override
    public native void applicationOnCreate(Application app) ;

    @Override
    public native void onCreate(Activity activity);

    @Override
    public native void onResume(Activity activity);

    @Override
    public native void onPause(Activity activity);

    @Override
    public native void event(Context context, String event, HashMap<String, String> attributes);

    @Override
    public native void profileSignOff();

    @Override
    public native void realTimeUpload(String uid, HashMap<String, Object> data);
}
