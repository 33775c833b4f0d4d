/*
 * Tells whether a class can be found by name; catching Throwable also turns linkage errors into
 * false.
 */
package com.vivo.unionsdk.utils;

/**
 * Whether the device ids SDK (MIIT) used for outward builds is in the app.
 */
public class MiitHelper {
    public static boolean isOutward() {
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
