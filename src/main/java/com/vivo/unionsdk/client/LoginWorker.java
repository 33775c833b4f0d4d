/*
 * Keeps the client and activity for the login steps. When run, it posts a LoginActivityTask
 * wrapping itself to the UI thread, and the later steps reach the client and activity through this
 * worker's public fields.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Web login of the degrade client, started off the UI thread: hands over to the UI thread, where the login
 * page is opened.
 */
public class LoginWorker extends SafetyTask {
    public final UnionSdkImpl client;
    public final Activity activity;

    public LoginWorker(UnionSdkImpl client, Activity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void doTask() {
        ThreadUtils.runOnUiThread(new LoginActivityTask(this));
    }
}
