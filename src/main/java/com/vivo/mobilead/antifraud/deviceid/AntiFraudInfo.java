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

    public String getExternalWriteId() {
        return externalWriteId;
    }

    public void setExternalWriteId(String id) {
        this.externalWriteId = id;
    }

    public String getFallbackPrefsId() {
        return fallbackPrefsId;
    }

    public void setFallbackPrefsId(String id) {
        this.fallbackPrefsId = id;
    }

    public String getListFileId() {
        return listFileId;
    }

    public void setListFileId(String id) {
        this.listFileId = id;
    }

    public String getPackagePrefsId() {
        return packagePrefsId;
    }

    public void setPackagePrefsId(String id) {
        this.packagePrefsId = id;
    }

    public String getExternalFileId() {
        return externalFileId;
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
