/*
 * Keeps a record of live activities, keyed by their hashCode, each holding the activity and its
 * latest lifecycle state code. After registerLifecycle hooks the application-wide callbacks, each
 * lifecycle event other than save-instance-state goes to updateState with a code from 1 (created)
 * to 6 (destroyed). That method removes destroyed entries and inserts or updates all others in
 * place. Subclasses and callers read the map through the public field or getActivities.
 */
package com.vivo.unionsdk.login.state.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.text.StringDecoder;

public class ActivityCollector {
    /**
     * Entries exist from the first recorded event for an activity until its destroy event (code 6)
     * removes them.
     */
    public SparseArray<ActivityInfo> activities = new SparseArray<>();

    /**
     * A single instance is held in a field so that unregisterLifecycle passes the same object that
     * was registered.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            updateState(activity, 1);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            updateState(activity, 2);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            updateState(activity, 3);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            updateState(activity, 4);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            updateState(activity, 5);
        }

        // Saving instance state changes no recorded state.
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            updateState(activity, 6);
        }
    };


    /**
     * This needs the context's application context to be an Application, or the cast throws
     * ClassCastException.
     */
    public void registerLifecycle(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregisterLifecycle(Context context) {
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Example: an activity with hash 42 that is resumed and then paused is first put as (42, state
     * 3) and then has mState set to 4. A destroy event for an unrecorded id removes nothing.
     */
    public void updateState(Activity activity, int state) {
        int id = activity.hashCode();
        LOG.d(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 216) + id + StringDecoder.decode(new byte[]{}, 131) + state);
        // 释放Activity
        if (state == 6) {
            activities.remove(id);
            return;
        }

        // 同一activity 切换状态做更新或存入列表
        if (activities.get(id) != null) {
            activities.get(id).mState = state;
        } else {
            activities.put(id, new ActivityInfo(activity, state));
        }
    }


    public SparseArray<ActivityInfo> getActivities() {
        return activities;
    }
}
