/*
 * One eagerly built shared instance. All four public entry points funnel into report, which logs
 * the throwable at error level, tagged "crash" when fatal and "exception" otherwise.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

/**
 * Collects the client's failures: each one is logged.
 */
public class StabilityMonitor {
    private static final String TAG = "StabilityMonitor";
    private static final StabilityMonitor INSTANCE = new StabilityMonitor();
    private Context context;

    public static StabilityMonitor getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        // Stores the application context rather than the caller's, so an Activity passed in is not
        // held.
        this.context = context.getApplicationContext();
    }

    /**
     * Records a failure; fatal marks a crash of a client call.
     */
    public synchronized void report(Throwable throwable, boolean fatal) {
        // report is synchronized, so failures reported from several threads are logged one at a
        // time.
        LOG.e(TAG, fatal ? "crash" : "exception", throwable);
    }

    public void recordException(Throwable throwable, boolean fatal) {
        report(throwable, fatal);
    }

    public void reportException(Throwable throwable, boolean fatal) {
        report(throwable, fatal);
    }

    public void reportCrash(Throwable throwable, boolean fatal) {
        report(throwable, fatal);
    }

    public void handleThrowable(Throwable throwable, boolean fatal) {
        report(throwable, fatal);
    }
}
