/*
 * Double-checked singleton over a private preferences file. String getters default to an empty
 * string, the assist view size to zeros, and boolean values to the caller's default. Writes use
 * apply, so the in-memory value updates at once.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the client: flags by name, the user id, the login parameter and client info sent to the
 * game-center app, the size of the assist view.
 */
public class SdkPreferences {
    private static final String PREFS = "unionsdk_prefs";
    private static final String KEY_UID = "uid";
    private static final String KEY_LOGIN_PARAM = "login_param";
    private static final String KEY_CLIENT_INFO = "client_info";
    private static final String KEY_ASSIST_WIDTH = "assist_width";
    private static final String KEY_ASSIST_HEIGHT = "assist_height";
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile SdkPreferences sInstance;
    private final SharedPreferences prefs;

    private SdkPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The inner null test stops two threads that both passed the outer test from each creating an
     * instance.
     */
    public static SdkPreferences getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SdkPreferences.class) {
                if (sInstance == null) {
                    sInstance = new SdkPreferences(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * The key is used as given and shares the file with the fixed keys above, so it must not reuse
     * one of them.
     */
    public void setValue(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getValue(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void saveUid(String uid) {
        prefs.edit().putString(KEY_UID, uid).apply();
    }

    public String getUid() {
        return prefs.getString(KEY_UID, "");
    }

    /**
     * Returns "" when nothing is stored under login_param.
     */
    public String getLoginParam() {
        return prefs.getString(KEY_LOGIN_PARAM, "");
    }

    public String getClientInfo() {
        return prefs.getString(KEY_CLIENT_INFO, "");
    }

    /**
     * Width and height go through one editor and one apply, so a reader never sees a new width
     * paired with an old height.
     */
    public void saveAssistViewSize(int width, int height) {
        prefs.edit().putInt(KEY_ASSIST_WIDTH, width).putInt(KEY_ASSIST_HEIGHT, height).apply();
    }

    /**
     * Builds a new {width, height} array on each call, so changing it leaves the stored values
     * alone; {0, 0} means no size was saved.
     */
    public int[] getAssistViewSize() {
        return new int[]{prefs.getInt(KEY_ASSIST_WIDTH, 0), prefs.getInt(KEY_ASSIST_HEIGHT, 0)};
    }
}
