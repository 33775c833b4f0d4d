/*
 * Fetches the SDK version through TTAdSdk's ad manager and returns whether it equals the string
 * produced by XorDecoder.
 */
package com.vivo.mobilead.util.sdk;

import app.crypto.text.XorDecoder;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TtSdkVersionCheck {
    public static boolean isTtSdkVersion() {
        String version = TTAdSdk.getAdManager().getSDKVersion();
        return XorDecoder.decode(new byte[]{}, 141).equals(version);
    }
}
