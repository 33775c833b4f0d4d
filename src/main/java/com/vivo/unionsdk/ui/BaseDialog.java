/*
 * Page variant of BaseActivityHandler that uses the host Activity's window; dismiss() finishes the
 * host, so closing the page closes the Activity too.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/**
 * A full-screen page of the client shown in the host Activity's window.
 */
public class BaseDialog extends BaseActivityHandler {
    public BaseDialog(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    /**
     * Keeps the page in portrait; the page decides.
     */
    public void lockPortrait() {
    }

    public void dismiss() {
        activity.finish();
    }
}
