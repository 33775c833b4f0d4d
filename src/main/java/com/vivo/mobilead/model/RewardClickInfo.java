/*
 * Mutable click record of the reward page, filled through chained setters (some of them with
 * one-letter names) that return this and store values without checks. toAdConfig copies part of
 * the fields into a new AdConfig for the download flow. toString prints nearly all of them for
 * logs. Several fields, such as ratioY, downloadButton and requestSource, appear only in toString.
 */
package com.vivo.mobilead.model;

import com.vivo.mobilead.model.config.ApiConfig;

/**
 * The click info of the reward page, built by chained setters: where the tap hit (rawX/rawY, in view x/y),
 * the click area h and scene i, the button type buttonType (2: the download button), the ad, slot and source, and
 * whether the app downloads at once. {@link #toAdConfig()} gives the click config the download flow takes.
 */
public class RewardClickInfo {
    /**
     * These fields are public and also set by setters; writing them directly bypasses nothing,
     * since the setters do no checks.
     */
    public int rawX;
    public int rawY;
    public int x;
    public int y;
    public int h;
    public int i;
    /** Track info of the click, for the event record. */
    public String l;
    public int buttonType;
    private boolean autoDownload;
    private String adId;
    private double ratioX;
    private double ratioY;
    private EventTypes.ClickSource source;
    private BackUrlInfo backUrlInfo;
    /**
     * Separate from buttonType: setting one does not change the other.
     */
    private boolean downloadButton;
    private String sourceAppend;
    private int result;
    private int adType;
    private int requestSource;

    /**
     * Carried into the config's autoDownload by toAdConfig.
     */
    public RewardClickInfo setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
        return this;
    }

    public RewardClickInfo setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    /**
     * Sets ratioX, the only ratio that toAdConfig passes on, as the config's ratio.
     */
    public RewardClickInfo a(double ratioX) {
        this.ratioX = ratioX;
        return this;
    }

    public RewardClickInfo setClickSource(EventTypes.ClickSource source) {
        this.source = source;
        return this;
    }

    public RewardClickInfo setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    public RewardClickInfo setDownloadButton(boolean downloadButton) {
        this.downloadButton = downloadButton;
        return this;
    }

    public RewardClickInfo setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    /** The click area. */
    public RewardClickInfo c(int area) {
        this.h = area;
        return this;
    }

    /**
     * Overload chosen by parameter type: c(1) with an int literal sets the area h, while c(1.0)
     * sets ratioY, which appears only in toString.
     */
    public RewardClickInfo c(double ratioY) {
        this.ratioY = ratioY;
        return this;
    }

    /** What the click did (the download flow's result). */
    public RewardClickInfo setResult(int result) {
        this.result = result;
        return this;
    }

    /** The button type; 2 is the download button. */
    public RewardClickInfo setButtonType(int buttonType) {
        this.buttonType = buttonType;
        return this;
    }

    /**
     * Sets adType, which toAdConfig passes to the config's setAdType.
     */
    public RewardClickInfo j(int adType) {
        this.adType = adType;
        return this;
    }

    public RewardClickInfo setRawX(int rawX) {
        this.rawX = rawX;
        return this;
    }

    public RewardClickInfo setRawY(int rawY) {
        this.rawY = rawY;
        return this;
    }

    /**
     * Printed by toString only; it is not passed into the config.
     */
    public RewardClickInfo setRequestSource(int requestSource) {
        this.requestSource = requestSource;
        return this;
    }

    /** The click scene. */
    public RewardClickInfo p(int scene) {
        this.i = scene;
        return this;
    }

    public RewardClickInfo setX(int x) {
        this.x = x;
        return this;
    }

    public RewardClickInfo setY(int y) {
        this.y = y;
        return this;
    }

    /** The click config of the download flow for this click. */
    public AdConfig toAdConfig() {
        // Mapping: sourceAppend becomes sourceId, result becomes position, buttonType becomes
        // actionType, h becomes the area and ratioX the ratio. adId, i, l, downloadButton, source,
        // ratioY and requestSource do not go into the config. ApiConfig.DEFAULT is always used,
        // and each call builds a new AdConfig.
        return AdConfig.create(rawX, rawY, x, y, autoDownload, ApiConfig.DEFAULT).setSourceId(sourceAppend)
                .setAdType(adType).setPosition(result).setActionType(buttonType).setBackUrlInfo(backUrlInfo)
                .withArea(h).withRatio(ratioX);
    }

    @Override
    public String toString() {
        // For logs only; a null adId, slot or source prints as "null".
        return "ad=" + adId + " slot=" + sourceAppend + " raw=" + rawX + "," + rawY + " at=" + x + "," + y + " area=" + h
                + " scene=" + i + " button=" + buttonType + " download=" + downloadButton + " result=" + result + " request="
                + requestSource + " source=" + source + " ratio=" + ratioX + "," + ratioY;
    }
}
