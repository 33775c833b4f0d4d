/*
 * Static lookups of device facts; values that are missing come back as an empty string or null.
 */
package com.vivo.unionsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.vivo.unionsdk.config.ExtendedIdInfo;
import com.vivo.unionsdk.deviceid.IdPreferences;
import com.vivo.unionsdk.open.IdInfo;

/**
 * Device facts used in reports and cookies.
 */
public class Device {
    public static String getProductName() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // With no telephony service or a null id the result is ""; any exception, such as a
            // SecurityException without the phone-state permission, is caught and also gives "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The anonymous device ids kept by the ids SDK, or null when none was stored.
     */
    public static IdInfo getDeviceAvalidIds(Context context) {
        if (context == null) {
            return null;
        }
        IdPreferences preferences = new IdPreferences(context);
        String oaid = preferences.getString(IdPreferences.KEY_OAID, "");
        String vaid = preferences.getString(IdPreferences.KEY_VAID, "");
        // Both ids empty means nothing is stored, so the result is null; when only one is present,
        // the other is passed on as "".
        if (oaid.isEmpty() && vaid.isEmpty()) {
            return null;
        }
        return new ExtendedIdInfo(oaid, vaid);
    }
}
