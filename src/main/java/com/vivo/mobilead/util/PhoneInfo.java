/*
 * Holds one process-wide object built around an application Context and reads device facts through
 * it on each call. Screen size and density come fresh from the Resources' DisplayMetrics, so they
 * follow rotation and configuration changes. Model and API level come from Build. Carrier, Android
 * ID and country are read on demand, and a missing carrier or Android ID becomes "". Only the
 * random id is cached: it is made on the first getUuid() call and kept for the object's life.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.UUID;

/** Screen, model, carrier and locale facts that requests send. */
public final class PhoneInfo {
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile PhoneInfo instance;
    private final Context context;
    private String uuid;

    private PhoneInfo(Context context) {
        // Prefers the application context so the singleton does not keep an Activity alive, and
        // falls back to the given context when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first caller's context is used; later calls return the same object and ignore their
     * argument.
     */
    public static PhoneInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (PhoneInfo.class) {
                if (instance == null) {
                    instance = new PhoneInfo(context);
                }
            }
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Shorter side whatever the orientation, e.g. 1080x2400 in portrait and 2400x1080 in landscape
     * both give 1080.
     */
    public int getMinScreenSize() {
        return Math.min(getScreenWidth(), getScreenHeight());
    }

    public float getDensity() {
        return metrics().density;
    }

    public int getDensityDpi() {
        return metrics().densityDpi;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    /** The carrier's MCC+MNC, or "". */
    public String getOperator() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    /** The subscriber id needs a privileged permission: always "". */
    public String getImsi() {
        return "";
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public String getAndroidId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** A random id made once per process. */
    public synchronized String getUuid() {
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }
}
