/*
 * A mutable bean filled through setters. ByteEncoder.toJson reads every getter under a key of the
 * same name. Fields start null and stay null unless set, and getDeviceId derives one id from two
 * of them.
 */
package com.vivo.mobilead.antifraud.deviceid;

/** An exception report of the anti-fraud code with the device's facts and stored ids. */
public class ReportPayload {
    private String category;
    private String code;
    private String label;
    private String osVersion;
    private String model;
    private String subChannel;
    private String oaid;
    private String hashedSourceId;
    private String writeSourceId;
    private String firstAvailableId;
    /**
     * Posted as the stackTrace key by toJson; null leaves the key out.
     */
    private String stackTrace;

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setHashedSourceId(String id) {
        this.hashedSourceId = id;
    }

    public String getHashedSourceId() {
        return hashedSourceId;
    }

    public void setWriteSourceId(String id) {
        this.writeSourceId = id;
    }

    public String getWriteSourceId() {
        return writeSourceId;
    }

    public void setFirstAvailableId(String id) {
        this.firstAvailableId = id;
    }

    public String getFirstAvailableId() {
        return firstAvailableId;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    /** The device's id in the report: the first stored id found, else the hashed one. */
    public String getDeviceId() {
        // An empty id counts like null: firstAvailableId "abc" gives "abc", while "" or null falls
        // back to hashedSourceId, which may itself be null.
        return firstAvailableId != null && !firstAvailableId.isEmpty() ? firstAvailableId : hashedSourceId;
    }
}
