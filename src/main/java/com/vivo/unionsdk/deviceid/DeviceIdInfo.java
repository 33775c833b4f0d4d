/*
 * Adds the OAID to the VAID held by IdInfo; both are set once at construction and never changed.
 */
package com.vivo.unionsdk.deviceid;

import com.vivo.unionsdk.open.IdInfo;

/**
 * The device's anonymous ids with the OAID.
 */
public class DeviceIdInfo extends IdInfo {
    private final String oaid;

    public DeviceIdInfo(String oaid, String vaid) {
        super(vaid);
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }
}
