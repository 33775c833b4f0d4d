/*
 * Singleton that gathers the identifiers sent with ad requests. OAID and VAID are read through the
 * shared DeviceIdentifier, the OSID comes from SdkConfigManager, and the context is fetched from
 * SdkManager on each call. getDeviceId prefers the OAID and falls back to the Android id. The
 * other id getters return fixed empty strings, and the policy flags return fixed answers.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.mobilead.deviceid.DeviceIdentifier;
import com.vivo.mobilead.manager.SdkConfigManager;
import com.vivo.mobilead.manager.SdkManager;

/**
 * The device ids requests send. OAID and VAID come from DeviceIdentifier; ids that need a permission the app
 * does not hold (IMEI, IMSI lists, UDID, GAID) stay empty.
 */
public final class DeviceIdentifiers {
    private static final DeviceIdentifiers INSTANCE = new DeviceIdentifiers();

    private DeviceIdentifiers() {
    }

    public static DeviceIdentifiers getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        // Nothing is cached here; whenever SdkManager has no context, the OAID, VAID and device id
        // come back empty.
        return SdkManager.getInstance().getContext();
    }

    /** The device's id for requests: its OAID, else the Android id. */
    public String getDeviceId() {
        String oaid = getOaid();
        // An available OAID wins even when an Android id also exists.
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        Context context = context();
        if (context == null) {
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // This method never returns null, so callers can concatenate or compare the result
        // directly.
        return androidId == null ? "" : androidId;
    }

    public String getOaid() {
        if (context() == null) {
            return "";
        }
        DeviceIdentifier identifier = DeviceIdentifier.getInstance();
        // Before each read, the current SdkManager context is set on the shared DeviceIdentifier.
        // A null id from it becomes an empty string.
        identifier.setContext(context());
        String oaid = identifier.getOaid();
        return oaid == null ? "" : oaid;
    }

    public String getVaid() {
        if (context() == null) {
            return "";
        }
        DeviceIdentifier identifier = DeviceIdentifier.getInstance();
        identifier.setContext(context());
        String vaid = identifier.getVaid();
        return vaid == null ? "" : vaid;
    }

    public String getOsid() {
        // Unlike the getters above, this one does not check the context and passes
        // SdkConfigManager's value through unchanged.
        return SdkConfigManager.getInstance().getOsid();
    }

    public String getImei() {
        return "";
    }

    public String getImeiList() {
        return "";
    }

    public String getUdid() {
        return "";
    }

    public String getGaid() {
        return "";
    }

    public String getAdPlatformKey() {
        return "";
    }

    public String getIdfv() {
        return "";
    }

    /** Ids may be read: nothing in this build restricts them. */
    public boolean isIdEnabled() {
        return true;
    }

    public boolean isGaidIgnored() {
        return true;
    }

    public boolean isPrivacyRestricted() {
        return false;
    }

    /** Whether the video cache may live on external storage. */
    public boolean isExternalCacheEnabled() {
        return true;
    }

    public boolean isDeviceInfoAllowed() {
        return true;
    }
}
