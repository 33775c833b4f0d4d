/*
 * Lazily creates one shared holder for a private SharedPreferences file, opened from the context
 * SdkManager holds at first use. If that context is null then, prefs stays null for the life of
 * the instance.
 */
package com.vivo.mobilead.prefs;

import app.crypto.text.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.manager.SdkManager;

public class PrefsHolder {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private volatile static PrefsHolder instance = null;

    private SharedPreferences prefs;

    private PrefsHolder() {
        if (SdkManager.getInstance().getContext() != null) {
            prefs = SdkManager.getInstance().getContext().getSharedPreferences(StringDecoder.decode(new byte[]{}, 48),
                    Context.MODE_PRIVATE);
        }
    }

    public static PrefsHolder getInstance() {
        if (instance == null) {
            synchronized (PrefsHolder.class) {
                if (instance == null) {
                    instance = new PrefsHolder();
                }
            }
        }
        return instance;
    }

    public void release() {
        if (prefs != null) {

        }
    }
}
