/*
 * Singleton that answers requests for every ad type with the same VAID from DeviceIdentifiers.
 */
package com.vivo.mobilead.util;

/** The vendor-scoped id sent with a request of the given ad type (the VAID). */
public final class DeviceIdHelper {
    private static final DeviceIdHelper INSTANCE = new DeviceIdHelper();

    private DeviceIdHelper() {
    }

    public static DeviceIdHelper getInstance() {
        return INSTANCE;
    }

    public String getId(int adType) {
        // adType does not change the result.
        return DeviceIdentifiers.getInstance().getVaid();
    }
}
