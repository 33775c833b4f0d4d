/*
 * Reads the SDK name from SdkInfo and returns whether it equals a decoded constant string, using
 * an exact, case-sensitive comparison.
 */
package com.vivo.mobilead.util.sdk;

import app.crypto.text.StringDecoder;

import app.thirdparty.sdk.info.core.version.SdkInfo;

public class SdkNameCheck {
    public static boolean isExpectedSdk() {
        String name = SdkInfo.getName();
        return StringDecoder.decryptString(new byte[]{}, 240).equals(name);
    }
}
