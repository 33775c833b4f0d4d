package com.vivo.mobilead.model;

import com.vivo.mobilead.model.config.ApiConfig;

/**
 * The click info of the reward page, built by chained setters: where the tap hit (raw d/e, in view f/g),
 * the click area h and scene i, the button type u (2: the download button), the ad, slot and source, and
 * whether the app downloads at once. {@link #toAdConfig()} gives the click config the download flow takes.
 */
public class RewardClickInfo {
    public int d;
    public int e;
    public int f;
    public int g;
    public int h;
    public int i;
    /** Track info of the click, for the event record. */
    public String l;
    public int u;
    private boolean autoDownload;
    private String adId;
    private double ratioX;
    private double ratioY;
    private b.b_2 source;
    private BackUrlInfo backUrlInfo;
    private boolean downloadButton;
    private String sourceAppend;
    private int result;
    private int adType;
    private int requestSource;

    public RewardClickInfo a(boolean autoDownload) {
        this.autoDownload = autoDownload;
        return this;
    }

    public RewardClickInfo a(String adId) {
        this.adId = adId;
        return this;
    }

    public RewardClickInfo a(double ratioX) {
        this.ratioX = ratioX;
        return this;
    }

    public RewardClickInfo a(b.b_2 source) {
        this.source = source;
        return this;
    }

    public RewardClickInfo a(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    public RewardClickInfo b(boolean downloadButton) {
        this.downloadButton = downloadButton;
        return this;
    }

    public RewardClickInfo c(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    /** The click area. */
    public RewardClickInfo c(int area) {
        this.h = area;
        return this;
    }

    public RewardClickInfo c(double ratioY) {
        this.ratioY = ratioY;
        return this;
    }

    /** What the click did (the download flow's result). */
    public RewardClickInfo d(int result) {
        this.result = result;
        return this;
    }

    /** The button type; 2 is the download button. */
    public RewardClickInfo e(int buttonType) {
        this.u = buttonType;
        return this;
    }

    public RewardClickInfo j(int adType) {
        this.adType = adType;
        return this;
    }

    public RewardClickInfo m(int rawX) {
        this.d = rawX;
        return this;
    }

    public RewardClickInfo n(int rawY) {
        this.e = rawY;
        return this;
    }

    public RewardClickInfo o(int requestSource) {
        this.requestSource = requestSource;
        return this;
    }

    /** The click scene. */
    public RewardClickInfo p(int scene) {
        this.i = scene;
        return this;
    }

    public RewardClickInfo r(int x) {
        this.f = x;
        return this;
    }

    public RewardClickInfo s(int y) {
        this.g = y;
        return this;
    }

    /** The click config of the download flow for this click. */
    public AdConfig toAdConfig() {
        return AdConfig.create(d, e, f, g, autoDownload, ApiConfig.DEFAULT).setSourceId(sourceAppend)
                .setAdType(adType).setPosition(result).setActionType(u).setBackUrlInfo(backUrlInfo)
                .withArea(h).withRatio(ratioX);
    }

    @Override
    public String toString() {
        return "ad=" + adId + " slot=" + sourceAppend + " raw=" + d + "," + e + " at=" + f + "," + g + " area=" + h
                + " scene=" + i + " button=" + u + " download=" + downloadButton + " result=" + result + " request="
                + requestSource + " source=" + source + " ratio=" + ratioX + "," + ratioY;
    }
}
