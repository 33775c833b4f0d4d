/*
 * runTask logs the hook's name and hands the task to ThreadUtils.runOnUiThread, so the task runs
 * on the UI thread rather than on the caller's.
 */
package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Runs the start-up hook of the client: the task runs on the UI thread once the start is done.
 */
public class HookLoader {
    private static final String TAG = "HookLoader";

    public static void runTask(Context context, String hookName, SafetyTask task) {
        LOG.d(TAG, "run hook " + hookName);
        ThreadUtils.runOnUiThread(task);
    }
}
