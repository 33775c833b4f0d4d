/*
 * Compares the version string reported by KsAdSDK with a decoded constant and returns true only on
 * an exact match.
 */
package com.vivo.mobilead.util.sdk;

import app.crypto.text.StringDecoder;

import com.kwad.sdk.api.KsAdSDK;

public class KsSdkVersionCheck {
    public static boolean isKsSdkVersion() {
        String ksVersion = KsAdSDK.getSDKVersion();
        return StringDecoder.decryptString(new byte[]{}, 47).equals(ksVersion);
    }
}
