/*
 * Base of the client's screens: a plain object that a host Activity creates and forwards the
 * lifecycle, back key and permission results to. Every hook is empty here, so subclasses override
 * only what they need.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import java.util.Map;

/**
 * A screen of the client that runs inside a host Activity (UnionActivity): the host creates it with the
 * intent's parameters and hands on its lifecycle.
 */
public class BaseActivityHandler {
    protected Activity activity;
    protected Map<String, String> params;
    protected String packageName;

    public BaseActivityHandler(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
        // Reads the package name at once, so activity must not be null.
        this.packageName = activity.getPackageName();
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * @return true when the screen took the back key, false to let the host finish
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public int getScreenOrientation() {
        // Unspecified leaves the orientation to the host and the system unless a subclass returns
        // another value.
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public void finish() {
        activity.finish();
    }
}
