/*
 * Turns each start outcome and plugin outcome into one info log line. Only recordPluginVersion
 * changes state, by storing the version in DynamicClientManager.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.dynamic.client.internal.DynamicClientManager;
import com.vivo.unionsdk.utils.LOG;

/**
 * Logs the timings of the client's start and the results of plugin loading and installing.
 */
public class StabilityReporter {
    private static final String TAG = "StabilityReporter";

    /**
     * Timings of one start: client loading, the init callback, the whole initSdk call (milliseconds).
     */
    public static class StabilityRecord {
        /**
         * All three times are in milliseconds. The fields are public and filled by the caller, so
         * any left unset print as 0.
         */
        public long loadMillis;
        public long callbackMillis;
        public long totalMillis;

        @Override
        public String toString() {
            return "StabilityRecord{load=" + loadMillis + ", callback=" + callbackMillis + ", total=" + totalMillis + "}";
        }
    }

    /**
     * @param result 0 plugin client, 1 built-in client, 2 plugin client unavailable, 3 timed out
     */
    public static void report(Context context, int result, StabilityRecord record) {
        // For example, result 3 with load=120, callback=0 and total=3000 logs "client loaded,
        // result 3, StabilityRecord{load=120, callback=0, total=3000}".
        LOG.i(TAG, "client loaded, result " + result + ", " + record);
    }

    public static void report(Context context, int result, String pluginName, int type) {
        LOG.i(TAG, "plugin " + pluginName + " (type " + type + ") result " + result);
    }

    public static void recordPluginVersion(Context context, String version) {
        // A null version ends up as "" in DynamicClientManager.
        DynamicClientManager.getInstance().setVersion(version);
    }

    public static void reportInstallResult(Context context, int result, int status, String versionCode) {
        LOG.i(TAG, "install result " + result + ", status " + status + ", version " + versionCode);
    }
}
