// Stand-in for an outside SDK's version-info class, outside code that no registry serves.
// It reports no SDK name (the SDK is not in the app).
package app.thirdparty.sdk.info.core.version;

public final class SdkInfo {
    private SdkInfo() {
    }

    public static String getName() {
        return null;
    }
}
