/*
 * Tracks the app's activities through lifecycle callbacks, which start arriving only after
 * register is called with the Application. Each created activity with a non-empty simple class
 * name is appended to activityNames, and the last entry with that name is removed when an activity
 * is destroyed, so the list mirrors creation order. Resume clears the background flag, while pause
 * sets it only for the activity that is last in the list; both notify the listener and
 * AdStateManager. When no appCallback is set and the last tracked activity is destroyed,
 * CommonUtils.release is called.
 */
package com.vivo.mobilead.lifecycle;

import app.crypto.text.XorDecoder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdStateManager;
import com.vivo.mobilead.util.AppCallback;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.LogUtil;

import java.util.LinkedList;

public class ActivityTracker {

    private final static String tag = XorDecoder.decode(new byte[]{}, 126);

    private Listener listener;

    private AppCallback appCallback;
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Assigned only on resume and never cleared in this class, so after a pause or destroy it
     * still holds the last resumed activity.
     */
    private Activity currentActivity;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        public void onForegrounded();
        public void onBackgrounded();
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holds only simple class names, so two instances of one class appear as two equal entries.
     * The getter returns this live list, not a copy.
     */
    private final LinkedList<String> activityNames = new LinkedList<String>();

    public LinkedList<String> getActivityNames() {
        return activityNames;
    }

    private boolean background = false;

    public boolean isBackground() { return background; }

    private ActivityTracker() {
    }

    /**
     * INSTANCE is built when the JVM first initializes Holder, which happens on the first
     * getInstance call.
     */
    public static class Holder {

        private static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return Holder.INSTANCE;
        }
    }

    public static ActivityTracker getInstance() {
        return Holder.getInstance();
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    pushActivity(activity);
                }


                @Override
                public void onActivityResumed(Activity activity) {
                    //来自前台
                    background = false;
                    // The listener is told before AdStateManager, and setAppForeground below
                    // always receives true here, since background was just cleared.
                    if (listener != null) {
                        listener.onForegrounded();
                    }
                    AdStateManager.getInstance().onAppResumed();
                    AdStateManager.getInstance().setAppForeground(!background);
                    currentActivity = activity;
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Only the last-created activity counts, e.g. with [Main, Detail], pausing
                    // Main changes nothing while pausing Detail marks the app backgrounded.
                    if (isTopActivity(activity)) {
                        background = true;
                        if (listener != null) {
                            listener.onBackgrounded();
                        }
                        AdStateManager.getInstance().onAppPaused();
                        AdStateManager.getInstance().setAppForeground(!background);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (appCallback != null) {
                        appCallback.onActivityDestroyed();
                        removeActivity(activity);
                    } else {
                        removeActivity(activity);
                        // Release happens only once every tracked activity is gone; unnamed
                        // activities were never tracked, so they cannot hold it back.
                        if (activityNames.size() == 0) {
                            //当前应用程序的所有activity都结束了回掉
                            LogUtil.info(tag, XorDecoder.decode(new byte[]{}, 218));
                            CommonUtils.release();
                        }
                    }
                }
            };

    public boolean isTopActivity(Activity activity){
        boolean isTop = false;

        // Matching is by simple name, so any instance of the top activity's class counts as top.
        // An empty list or a null or unnamed activity also yields true.
        if (activityNames.size() != 0 && activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String activityName = activity.getClass().getSimpleName();
            String topActivityName = activityNames.get(activityNames.size() - 1);
            isTop = activityName.equals(topActivityName);
        } else {
            isTop = true;
        }

        return isTop;
    }

    public String getTopActivityName(){
        // An empty list gives the empty string rather than null.
        if(activityNames.isEmpty()){
            return "";
        }
        return activityNames.getLast();
    }

    public void register(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private void pushActivity(Activity activity) {
        // Anonymous activity classes have an empty simple name and are skipped here, and
        // removeActivity skips them the same way, so the list stays consistent.
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String activityName = activity.getClass().getSimpleName();
            activityNames.add(activityName);
        }
    }

    private void removeActivity(Activity activity) {
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            // Since only names are stored, removing the last matching entry is enough even when
            // several instances of one class are open.
            activityNames.removeLastOccurrence(activity.getClass().getSimpleName());
        }
    }
}
