/*
 * An SdkManager comes from the native getInstance. It holds lifecycle listeners, pending names,
 * two init flags, a pay-result listener and modules keyed by name. Every method is native,
 * including the lifecycle entry points and initExts.
 */
package sdk.core.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.util.ktEE;

import java.util.ArrayList;
import java.util.HashMap;

import app.bridge.registry.ProviderRegistry;

public final class SdkManager extends ProviderRegistry {
    private final ArrayList<LifeCycleListener> listeners = new ArrayList<>();
    private final ArrayList<String> pendingExts = new ArrayList<>();
    /**
     * Both flags start false, and no Java code here changes them.
     */
    private boolean initDone = false;
    private boolean reInitDone = false;
    /**
     * Starts null, so nothing is registered until a listener is set.
     */
    private PayResultListener payResultListener = null;
    /**
     * The ModuleBase values here expose init and reInit on a Context.
     */
    private HashMap<String, ModuleBase> extsByName = new HashMap<>();

    static {
        ktEE.classes3Init0(329);
    }

    public static native SdkManager getInstance();

    public native void a(Context context);

    public native void addLifeCycleListener(LifeCycleListener listener);

    public native void init();

    public native void reInit();

    public native void applicationAttachBaseContext(Application app);
    public native void applicationOnCreate(Application app);
    public native void activityOnCreate(Activity activity);
    public native void activityOnResume(Activity activity);
    public native void activityOnPause(Activity activity);


    public native void initExts(String app);

    public native void setOnPayResult(PayResultListener listener);

    /**
     * Takes the same int and long pair as PayResultListener.onPayResult2.
     */
    public native void onPayResult(int result, long code);

    /**
     * Offers one callback for each of the five application and activity entry points declared
     * above.
     */
    public interface LifeCycleListener {
        void onActivityPause(Activity act);
        void onActivityResume(Activity act);
        void onActivityCreate(Activity act);
        void onApplicationAttachBaseContext(Application app);
        void onApplicationCreate(Application app);
    }

    public interface PayResultListener {
        void onPayResult2(int result, long code);
    }
}
