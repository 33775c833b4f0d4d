/*
 * Wraps one SharedPreferences instance and reads or writes a cached id, its saved time, and
 * refresh and expire intervals, each under a key decoded at the moment of the call. Intervals are
 * treated as seconds, since CachedIdProvider compares them with an age in seconds, while saved
 * times are millisecond timestamps. All writes use apply(), which updates memory at once and
 * writes to disk later.
 */
package com.vivo.ad.identity;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IdPrefsStore {

    @NonNull
    private SharedPreferences prefs;

    private IdPrefsStore(@NonNull SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * A null prefs argument selects the process-wide file from PrefsHolder, so callers may pass
     * null; a non-null argument is used as given.
     */
    public static IdPrefsStore create(Context context, @Nullable SharedPreferences prefs) {
        SharedPreferences finalPrefs = prefs == null ? PrefsHolder.getPrefs(context) : prefs;
        return new IdPrefsStore(finalPrefs);
    }

    private SharedPreferences getPrefs() {
        return prefs;
    }

    public long getRefreshInterval() {
        // The 14400-second default applies whenever nothing is stored under the decoded key.
        String refreshInterval_key = XorDecoder.decode(new byte[]{}, 21);
//        default 4* 60* 60
        return getPrefs().getLong(refreshInterval_key, 14400);
    }

    @Nullable
    public String getCachedId() {
        String id_key = StringDecoder.decryptString(new byte[]{}, 241);
        // Null when no id is stored; CachedIdProvider treats null and empty the same way through
        // TextUtils.isEmpty.
        return getPrefs().getString(id_key, null);
    }

    public long getSavedTime() {
        String savedTime_key = XorDecoder.decode(new byte[]{}, 247);
        // Zero means no time was saved; with a current clock the age is then far beyond the
        // default expire interval, which forces a fetch.
        return getPrefs().getLong(savedTime_key, 0);
    }

    public void saveIntervals(long refreshInterval, long expireInterval) {
        // nothing to store when neither interval is positive
        if (refreshInterval <= 0 && expireInterval <= 0) {
            return;
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        String refreshInterval_key = StringDecoder.decryptString(new byte[]{}, 108);
        // Each interval is written only when positive, so a -1 from a missing JSON field keeps the
        // stored value; e.g. (3600, -1) updates only the refresh interval.
        if (refreshInterval > 0) {
            editor.putLong(refreshInterval_key, refreshInterval);
        }
        String expireInterval_key = StringDecoder.decryptString(new byte[]{}, 57);
        if (expireInterval > 0) {
            editor.putLong(expireInterval_key, expireInterval);
        }
        // Both puts share one editor, so a single apply() writes them together.
        editor.apply();
    }

    public void saveTime(long savedTime) {
        SharedPreferences sp = getPrefs();
        String savedTime_key = XorDecoder.decode(new byte[]{}, 43);
        sp.edit().putLong(savedTime_key, savedTime).apply();
    }

    public long getExpireInterval() {
        // The 28800-second default applies when no expire interval has been stored.
        String expireTime_key = XorDecoder.decode(new byte[]{}, 151);
//        default 8* 60* 60
        return getPrefs().getLong(expireTime_key, 28800);
    }

    /**
     * The id and its time go into one edit and are applied together, so they are written as a
     * pair.
     */
    public void saveId(String id, long savedTime) {
        String id_key = StringDecoder.decryptString(new byte[]{}, 125);
        String savedTime_key = XorDecoder.decode(new byte[]{}, 28);

        SharedPreferences sp = getPrefs();
        sp.edit()
                .putString(id_key, id)
                .putLong(savedTime_key, savedTime)
                .apply();
    }
}
