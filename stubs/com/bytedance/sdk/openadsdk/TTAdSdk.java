// Stand-in for another ad network's SDK entry (com.bytedance), outside code that no registry serves.
// Its ad manager reports no SDK version (the SDK is not in the app).
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return TTAdManager.INSTANCE;
    }

    public static final class TTAdManager {
        static final TTAdManager INSTANCE = new TTAdManager();

        public String getSDKVersion() {
            return null;
        }
    }
}
