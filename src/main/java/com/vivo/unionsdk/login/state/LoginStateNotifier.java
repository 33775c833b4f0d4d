/*
 * Holds a single login state number, starting at 1, and pushes each change to registered
 * listeners. Activity tracking is delegated to an ActivityTracker set up by init. A new listener
 * is first brought up to date on the UI thread by replaying the chain of states that leads to the
 * current one. Later changes reach it synchronously, on whatever thread calls setState.
 */
package com.vivo.unionsdk.login.state;

import app.crypto.text.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.login.state.tracker.ActivityTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginStateNotifier {
    private int state = 1;
    private List<LoginStateListener> listeners = new ArrayList<>();
    private ActivityTracker tracker = new ActivityTracker();

    public static class SingletonHolder {
        /**
         * Created when the holder class is first used, which the JVM does once and thread-safely.
         */
        private static final LoginStateNotifier instance = new LoginStateNotifier();
        public static LoginStateNotifier getInstance() {
            return instance;
        }
    }

    public static LoginStateNotifier getInstance() {
        return SingletonHolder.getInstance();
    }

    public int getState() {
        return state;
    }

    public void removeListener(LoginStateListener listener) {
        listeners.remove(listener);
    }

    private LoginStateNotifier() {
    }

    // Replays to the new listener the state steps that lead up to the current state
    private void notifyListenerOnUiThread(final LoginStateListener listener) {
        // Captured before posting, so the replay reflects the state at registration even if it
        // changes before the task runs.
        final int currentState = state;
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // Every replay starts at 1. For example, state 5 yields 1, 2, 3 and never 5
                // itself, and state 6 yields 1, 2. State 1, or any value not matched below, yields
                // just 1.
                listener.onStateChanged(1);
                if (currentState == 2
                        || currentState == 6) {
                    listener.onStateChanged(2);
                }
                if (currentState == 3
                        || currentState == 5) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                }
                if (currentState == 4) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                    listener.onStateChanged(4);
                }
            }
        });
    }

    public void init(Context context, SparseArray<ActivityInfo> activityInfos) {
        // Lifecycle tracking is registered before the saved activities are restored into the
        // tracker.
        tracker.registerLifecycle(context);
        tracker.restoreActivities(activityInfos);
    }

    public Activity getCurrentActivity() {
        return tracker.getCurrentActivity();
    }

    public void addListener(LoginStateListener listener) {
        // A listener is never added twice, but a repeated add still triggers another replay.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }

        notifyListenerOnUiThread(listener);
    }

    public void setState(int state) {
        // Setting the same state only logs and returns, without notifying anyone.
        if (this.state == state) {
            String unchangedMessage = XorDecoder.decode(new byte[]{}, 0x50) + state;
            LOG.d(app.crypto.text.StringDecoder.decryptString(new byte[]{}, 0x21), unchangedMessage);
            return;
        }
        this.state = state;
        String changedMessage = XorDecoder.decode(new byte[]{}, 0x48) + state;
        LOG.d(
                XorDecoder.decode(new byte[]{}, 0xbc), changedMessage);

        // Iterates over a copy so listeners can add or remove themselves inside onStateChanged
        // without a ConcurrentModificationException.
        List<LoginStateListener> listenerCopy = new ArrayList<>(listeners);
        for (LoginStateListener listener : listenerCopy) {
            listener.onStateChanged(state);
        }
    }
}
