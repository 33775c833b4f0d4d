/*
 * Synchronized lazy singleton that writes two values to a private preferences file: the last
 * account under last_account and a timestamp under last_time. Each write overwrites the previous
 * value.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Statistics kept on the device: the last account that logged in and the time of the last pay check.
 */
public class VivoStatistics {
    private static final String PREFS = "vivo_union_statistics";
    private static VivoStatistics instance;
    private final SharedPreferences preferences;

    private VivoStatistics(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized VivoStatistics getInstance(Context context) {
        if (instance == null) {
            instance = new VivoStatistics(context);
        }
        return instance;
    }

    public void report(String account) {
        // apply queues the disk write, so this returns before the value is saved, although later
        // reads already see it.
        preferences.edit().putString("last_account", account).apply();
    }

    public void recordTime(long time) {
        preferences.edit().putLong("last_time", time).apply();
    }
}
