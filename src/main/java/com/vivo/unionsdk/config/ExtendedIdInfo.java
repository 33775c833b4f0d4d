/*
 * Exposes the OAID of DeviceIdInfo as the identifier; the VAID stays reachable through getVaid().
 */
package com.vivo.unionsdk.config;

import com.vivo.unionsdk.deviceid.DeviceIdInfo;

/**
 * Device ids as the cookies take them: the identifier is the OAID.
 */
public class ExtendedIdInfo extends DeviceIdInfo {
    public ExtendedIdInfo(String oaid, String vaid) {
        super(oaid, vaid);
    }

    public String getIdentifier() {
        return getOaid();
    }
}
