package ad.base.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.util.ktEE;

public class AdLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    public final AdController controller;

    static {
        ktEE.classes3Init0(871);
    }

    public AdLifecycleObserver(AdController controller) {
        this.controller = controller;
    }

    @Override
    public native void onActivityCreated(Activity activity, Bundle savedInstanceState);

    @Override
    public native void onActivityStarted(Activity activity);

    @Override
    public native void onActivityResumed(Activity activity);

    @Override
    public native void onActivityPaused(Activity activity);

    @Override
    public native void onActivityStopped(Activity activity);

    @Override
    public native void onActivitySaveInstanceState(Activity activity, Bundle outState);

    @Override
    public native void onActivityDestroyed(Activity activity);
}
