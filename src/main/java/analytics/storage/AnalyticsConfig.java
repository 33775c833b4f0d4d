/*
 * Holds SDK settings in public string fields that start out empty, plus a retry count that starts
 * at zero. It also has a static instance field alongside a native getInstance. Every getter and
 * reset is native, and the static block runs ktEE.classes3Init0(713) when the class is
 * initialized.
 */
package analytics.storage;

import app.crypto.text.StringDecoder;

import android.support.util.ktEE;

public class AnalyticsConfig {
    /**
     * Public and static, and null until something assigns it.
     */
    public static AnalyticsConfig instance;

    public String appId = "";
    public String channel = "";
    public String version = "";
    public String deviceId = "";
    public String userId = "";
    public String region = "";
    public String sdkVersion = "";
    public String packageName = "";
    public String gameName = "";
    public String serverUrl = "";
    public String token = "";
    /**
     * This is the only string field that does not start empty. Its default is computed on each
     * construction by StringDecoder.decryptString, using the byte array and the int 154 shown.
     */
    public String endpoint = StringDecoder.decryptString(new byte[]{113, 103, 61, 61, 10}, 154);
    public String uuid = "";

    /**
     * Starts at 0 for each new instance.
     */
    public int retryCount = 0;

    static {
        ktEE.classes3Init0(713);
    }

    public static native AnalyticsConfig getInstance() ;

    public native int getRetryCount();

    public native String getAppId();

    public native String getVersion();

    public native String getChannel();

    public native String getDeviceId() ;

    public native void reset();

    public native String getUserId() ;

    public native String getRegion();

    public native String getSdkVersion() ;

    public native String getPackageName() ;

    public native String getGameName() ;

    public native String getServerUrl() ;

    public native String getToken() ;

    public native int getTimeout() ;

    public native String getUuid();

    public native String getEndpoint() ;

    public native String getProductId();

    public native String getSecret() ;

    public native String getKey() ;

    public native String getBaseUrl() ;

    public native String getAuthToken();

    public native String getLocale() ;

    public native String getCountry();
}
