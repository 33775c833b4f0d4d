/*
 * A mutable holder that DeviceIdCollector.fillInfo fills, one field per store plus the chosen id.
 * Only some fields have getters, so only deviceId, hashedPrefsId and firstAvailableId can be read
 * back. DeviceIdGenerator reads the last two into its request body.
 */
package com.vivo.mobilead.antifraud.deviceid;

/** The device ids found in each store (preferences, external files) and the one used. */
public class AntiFraudInfo {
    private String deviceId;
    private String hashedPrefsId;
    private String externalWriteId;
    private String fallbackPrefsId;
    private String listFileId;
    private String packagePrefsId;
    private String externalFileId;
    /**
     * Read by DeviceIdGenerator and put into the body under the same name; it may be null there.
     */
    private String firstAvailableId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getHashedPrefsId() {
        return hashedPrefsId;
    }

    public void setHashedPrefsId(String id) {
        this.hashedPrefsId = id;
    }

    public void setExternalWriteId(String id) {
        this.externalWriteId = id;
    }

    public void setFallbackPrefsId(String id) {
        this.fallbackPrefsId = id;
    }

    public void setListFileId(String id) {
        this.listFileId = id;
    }

    public void setPackagePrefsId(String id) {
        this.packagePrefsId = id;
    }

    public void setExternalFileId(String id) {
        this.externalFileId = id;
    }

    public String getFirstAvailableId() {
        return firstAvailableId;
    }

    public void setFirstAvailableId(String id) {
        this.firstAvailableId = id;
    }
}
