/*
 * Holds the process-wide singleton, which init registers as a lifecycle listener of the
 * Application, and keeps two weak references up to date from the callbacks. currentActivity is set
 * on resume and cleared on pause or destroy of that same Activity, so it is null between screens.
 * lastActivity is set on create and resume and is cleared only when that Activity is destroyed.
 * Weak references let finished screens be collected.
 */
package app.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Holds the Application and follows its Activities: the one in front now, and the last one that was in front.
 */
public class AppSdk implements Application.ActivityLifecycleCallbacks {

    /** Answer of a task run for the app (a pay or login step). */
    public interface ResultListener {
        void onResult(int code);
    }

    /** Called when an ad source is paired with the open info of a task. */
    public interface TaskPairCallback {
        void onTaskPair(AdSource source, OpenInfo info);
    }

    private static final AppSdk INSTANCE = new AppSdk();

    /**
     * Null until init; until then getApplication and getContext return null, and getPackageName
     * returns null as well.
     */
    private Application application;
    /**
     * Start as empty references, so get is always called on a reference object and returns null,
     * never throwing.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private WeakReference<Activity> lastActivity = new WeakReference<>(null);

    public static AppSdk getInstance() {
        return INSTANCE;
    }

    /** Called once by the Application: keeps it and follows its Activities from now on. */
    public void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public String getPackageName() {
        return application == null ? null : application.getPackageName();
    }

    /** The Activity in front (resumed), or null while none is. */
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /** The last Activity that was in front, until it is destroyed. */
    public Activity getLastActivity() {
        return lastActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A new screen counts as last even before it resumes, so getLastActivity can return a
        // screen not yet in front.
        lastActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        lastActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Compared by identity: only the screen that set the reference can clear it, so a pause of
        // another screen leaves a newer one in place.
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
        // lastActivity survives pause and stop and is dropped only when its own screen is
        // destroyed.
        if (lastActivity.get() == activity) {
            lastActivity = new WeakReference<>(null);
        }
    }
}
