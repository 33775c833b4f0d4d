/*
 * A Runnable whose final run calls doTask and logs any Exception together with the subclass name.
 */
package com.vivo.unionsdk.utils;

/**
 * A task whose failure is logged instead of killing the thread it runs on.
 */
public abstract class SafetyTask implements Runnable {
    private static final String TAG = "SafetyTask";

    public abstract void doTask();

    @Override
    public final void run() {
        try {
            // Only Exception is caught; an Error still propagates out of run.
            doTask();
        } catch (Exception e) {
            LOG.e(TAG, "task failed: " + getClass().getName(), e);
        }
    }
}
