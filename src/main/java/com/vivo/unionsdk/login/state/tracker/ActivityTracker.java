/*
 * Extends the collector to choose a "current" activity and to turn lifecycle events into
 * login-state codes sent to the LoginStateNotifier singleton. resumedId tracks the last resumed
 * activity accepted by ActivityFilter, and fallbackId tracks any other resumed activity;
 * getCurrentActivity prefers the first. restoreActivities merges an earlier cache and then
 * subscribes to the notifier. When onStateChanged later sees code 2, it unsubscribes and re-sends
 * codes 3 and 4 from what is recorded. updateState keeps recording events but sends no codes while
 * the notifier's state is 1.
 */
package com.vivo.unionsdk.login.state.tracker;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.login.state.LoginStateListener;
import com.vivo.unionsdk.login.state.LoginStateNotifier;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.text.StringDecoder;
import stringcipher.runtime.core.decode.impl.TextDecoder;

public class ActivityTracker extends ActivityCollector implements LoginStateListener {
    // 最近 resume 且通过筛选的 activity
    private int resumedId;
    // 其他 resume 的 activity, 作为备用
    private int fallbackId;

    public ActivityTracker() {
    }


    // 合并传入的 activity 缓存, 只加入尚未记录的 activity
    public void restoreActivities(SparseArray<ActivityInfo> activities) {

        // Entries already in this map win over cached ones. resumedId moves only for newly added
        // entries in state 3; if several qualify, the last one in key order wins. fallbackId is
        // left unchanged.
        for (int i = 0; i < activities.size(); i++) {
            int xKey = activities.keyAt(i);
            LOG.d(StringDecoder.decode(new byte[]{}, 244), TextDecoder.decode(new byte[]{}, 97) + xKey);

            if (this.activities.get(xKey) == null) {
                this.activities.put(xKey, activities.valueAt(i));

                if (activities.valueAt(i).mState == 3) {
                    resumedId = xKey;
                }
            }
        }

        LoginStateNotifier.getInstance().addListener(this);
    }


    /**
     * Returns null when neither resumedId nor fallbackId maps to a recorded entry, for example
     * after both activities were destroyed.
     */
    public Activity getCurrentActivity() {
        ActivityInfo info = activities.get(resumedId);

        LOG.d(StringDecoder.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 23) + resumedId + StringDecoder.decode(new byte[]{}, 124) + info);

        if (info != null) {
            return info.mActivity;
        } else {
            info = activities.get(fallbackId);

            return info != null ? info.mActivity : null;
        }
    }


    @Override
    public void updateState(Activity activity, int state) {
        // All three flags are computed before super.updateState changes the map, so onFirst means
        // the map was empty before this event.
        int id = activity.hashCode();
        boolean onFirst = false;
        boolean onStop = false;
        boolean onPause = false;

        if (activities.size() == 0) {
            onFirst = true;
        }

        // Pause and stop flags are raised only for the activity held in resumedId; a resume event
        // only reassigns one of the two ids.
        if (state == 3) {
            if (ActivityFilter.isTargetActivity(activity.getClass().getCanonicalName())) {
                LOG.d(StringDecoder.decode(new byte[]{}, 123), TextDecoder.decode(new byte[]{}, 13));
                resumedId = id;
            } else {
                LOG.d(TextDecoder.decode(new byte[]{}, 248), TextDecoder.decode(new byte[]{}, 221));
                fallbackId = id;
            }
        } else if (resumedId == id && state == 5) {
            LOG.d(TextDecoder.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 224));
            onStop = true;

        } else if (resumedId == id && state == 4) {
            LOG.d(StringDecoder.decode(new byte[]{}, 128), TextDecoder.decode(new byte[]{}, 120));
            onPause = true;
        }

        LOG.i(TextDecoder.decode(new byte[]{}, 22), TextDecoder.decode(new byte[]{}, 35) + id + StringDecoder.decode(new byte[]{}, 49) + state);
        super.updateState(activity, state);

        // With notifier state 1 the map is still updated, but no code is sent.
        if (LoginStateNotifier.getInstance().getState() == 1) return;

        // 此事件之前没有记录任何 activity
        if (onFirst) {
            LoginStateNotifier.getInstance().setState(3);
        }
        // 记录的 activity 被停止时
        if (onStop) {
            LoginStateNotifier.getInstance().setState(7);
        }
        // 记录的 activity 被暂停时
        if (onPause) {
            // Pause and stop cannot both be true for one event. A pause of the tracked activity
            // sends 5; otherwise a resume of a filtered target sends 4.
            LoginStateNotifier.getInstance().setState(5);
        } else if (state == 3 && ActivityFilter.isTargetActivity(activity.getClass().getCanonicalName())) {
            LoginStateNotifier.getInstance().setState(4);
        }

        // activity数量已为0
        if (activities.size() == 0) {
            LoginStateNotifier.getInstance().setState(6);
        }
    }

    @Override
    public void onStateChanged(int state) {
        // It unsubscribes before sending anything, so it reacts to code 2 at most once per
        // subscription. It then sends 3 if any activity is recorded and 4 if resumedId still maps
        // to an entry.
        if (state == 2) {
            LoginStateNotifier.getInstance().removeListener(this);
            // 已有记录的 activity
            if (activities.size() > 0) {
                LoginStateNotifier.getInstance().setState(3);
            }
            ActivityInfo info = activities.get(resumedId);

            if (info != null) {
                LoginStateNotifier.getInstance().setState(4);
            }
        }
    }

}
