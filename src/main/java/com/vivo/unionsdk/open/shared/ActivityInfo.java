/*
 * Mutable pair of a game Activity and an int lifecycle state; it keeps a reference to the
 * Activity, and its public fields can be updated in place.
 */
package com.vivo.unionsdk.open.shared;

import android.app.Activity;

/**
 * An Activity of the game with its last lifecycle state, handed to the loaded client.
 */
public class ActivityInfo {
    public Activity mActivity;
    public int mState;

    public ActivityInfo(Activity activity, int state) {
        this.mActivity = activity;
        this.mState = state;
    }

    @Override
    public String toString() {
        return "ActivityInfo{" + mActivity + ", state=" + mState + "}";
    }
}
