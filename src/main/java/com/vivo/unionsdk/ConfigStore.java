/*
 * Double-checked singleton over a private preferences file that holds the channel id, its check
 * status, a device UUID and named boolean flags. Writes use apply, so the in-memory value changes
 * at once while the disk write is queued.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The client's stored state: channel id and its check status, the device UUID of reports, feature flags.
 */
public class ConfigStore {
    private static final String PREFS = "unionsdk_store";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_CHANNEL_STATUS = "channel_status";
    private static final String KEY_UUID = "device_uuid";
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ConfigStore sInstance;
    private final SharedPreferences prefs;

    private ConfigStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Checks twice: the outer test skips the lock once an instance exists, and the inner test
     * stops two threads that both saw null from creating two instances.
     */
    public static ConfigStore getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ConfigStore.class) {
                if (sInstance == null) {
                    sInstance = new ConfigStore(context);
                }
            }
        }
        return sInstance;
    }

    public String getChannel() {
        // Returns an empty string, not null, when no channel was saved.
        return prefs.getString(KEY_CHANNEL, "");
    }

    public void saveChannel(String channel) {
        prefs.edit().putString(KEY_CHANNEL, channel).apply();
    }

    public int getChannelStatus() {
        // Returns 0 when no status was saved.
        return prefs.getInt(KEY_CHANNEL_STATUS, 0);
    }

    public void saveChannelStatus(int status) {
        prefs.edit().putInt(KEY_CHANNEL_STATUS, status).apply();
    }

    public String getDeviceUuid() {
        return prefs.getString(KEY_UUID, "");
    }

    public void setDeviceUuid(String uuid) {
        prefs.edit().putString(KEY_UUID, uuid).apply();
    }

    /**
     * An absent flag reads as false. The flag name is the preference key itself, so it must differ
     * from the fixed keys above.
     */
    public boolean isEnabled(String flag) {
        return prefs.getBoolean(flag, false);
    }

    public void setFlag(String flag, boolean enabled) {
        prefs.edit().putBoolean(flag, enabled).apply();
    }
}
