// Stand-in for another ad network's SDK (com.kwad), outside code that no registry serves.
// It reports no SDK version (the SDK is not in the app).
package com.kwad.sdk.api;

public final class KsAdSDK {
    private KsAdSDK() {
    }

    public static String getSDKVersion() {
        return null;
    }
}
