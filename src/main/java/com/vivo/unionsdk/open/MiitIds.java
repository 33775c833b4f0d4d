/*
 * Public entry to the device's anonymous ids; it hands the work to Device.getDeviceAvalidIds,
 * which returns null when the context is null or no id is stored.
 */
package com.vivo.unionsdk.open;

import android.content.Context;

import com.vivo.unionsdk.utils.Device;

/**
 * Entry for the device's anonymous ids (MIIT ids), read before a privacy-sensitive call.
 */
public class MiitIds {
    public static IdInfo getDeviceAvalidIds(Context context) {
        return Device.getDeviceAvalidIds(context);
    }
}
