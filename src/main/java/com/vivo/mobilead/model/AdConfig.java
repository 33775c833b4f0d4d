/*
 * Mutable click config built by the static create and then filled through methods that each set
 * one field and return this, so calls chain, for example
 * create(...).withView(v).withArea(1).setSourceId(s). Tap coordinates, apiConfig and (until
 * setAutoDownload) autoDownload come only from create. Getters exist for those, for the view,
 * jump, area, click flag and ratio, and for sourceId and position. No method validates its input,
 * and values are stored as given.
 */
package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.mobilead.model.config.ApiConfig;

/** The click config of one tap on an ad: where it hit, on which view and area, and how it is handled. */
public class AdConfig {
    /** Priority from which an uncached ad is not shown (ViewUtils.shouldShow); -1: no limit. */
    public int priorityLimit = -1;
    /**
     * These four are set only in create and have no setters.
     */
    private int rawX;
    private int rawY;
    private int x;
    private int y;
    private boolean autoDownload;
    /**
     * Defaults to ApiConfig.DEFAULT, but create always assigns its argument, null included.
     */
    private ApiConfig apiConfig = ApiConfig.DEFAULT;
    private View view;
    private boolean jump;
    private int area;
    private int clickFlag;
    private double ratio;
    /**
     * Stored as given and not copied, so later changes to the caller's array show up here.
     */
    private int[] viewRect;

    /**
     * A new instance each call; every field that create does not set keeps its Java default (0,
     * false or null) until chained setters fill it.
     */
    public static AdConfig create(int rawX, int rawY, int x, int y, boolean autoDownload, ApiConfig apiConfig) {
        AdConfig config = new AdConfig();
        config.rawX = rawX;
        config.rawY = rawY;
        config.x = x;
        config.y = y;
        config.autoDownload = autoDownload;
        config.apiConfig = apiConfig;
        return config;
    }

    /**
     * Holds a strong reference to the View for as long as this config is kept.
     */
    public AdConfig withView(View view) {
        this.view = view;
        return this;
    }

    public AdConfig withJump(boolean jump) {
        this.jump = jump;
        return this;
    }

    public AdConfig withArea(int area) {
        this.area = area;
        return this;
    }

    public AdConfig withClickFlag(int clickFlag) {
        this.clickFlag = clickFlag;
        return this;
    }

    public AdConfig withRatio(double ratio) {
        this.ratio = ratio;
        return this;
    }

    /** The track info of the click, for event records. */
    public String trackInfo;
    /**
     * sourceId through backUrlInfo start at Java defaults; setting them never changes the
     * coordinates or the flags above.
     */
    private String sourceId;
    private String sessionId;
    private int adIndex;
    private int adType;
    private boolean forceOpen;
    private int position;
    private int duration;
    private int actionType;
    private int trackType;
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    /**
     * Stored by reference and null unless setBackUrlInfo is called.
     */
    private BackUrlInfo backUrlInfo;

    public AdConfig setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public AdConfig setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public AdConfig setAdIndex(int adIndex) {
        this.adIndex = adIndex;
        return this;
    }

    public AdConfig setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    /** Open the ad's link even when the app could be downloaded. */
    public AdConfig setForceOpen(boolean forceOpen) {
        this.forceOpen = forceOpen;
        return this;
    }

    /** The download status the click gave. */
    public AdConfig setPosition(int position) {
        // getPosition returns this value unchanged; the method name refers to position, not to an
        // on-screen place.
        this.position = position;
        return this;
    }

    public AdConfig setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public AdConfig setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public AdConfig setTrackType(int trackType) {
        this.trackType = trackType;
        return this;
    }

    public AdConfig setStartX(int startX) {
        this.startX = startX;
        return this;
    }

    public AdConfig setStartY(int startY) {
        this.startY = startY;
        return this;
    }

    public AdConfig setEndX(int endX) {
        this.endX = endX;
        return this;
    }

    public AdConfig setEndY(int endY) {
        this.endY = endY;
        return this;
    }

    /**
     * Overrides the value create set, so the later of the two calls wins.
     */
    public AdConfig setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
        return this;
    }

    public AdConfig setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getPosition() {
        return position;
    }

    /** The clicked view's on-screen rectangle: left, top, width, height. */
    public AdConfig setViewRect(int[] viewRect) {
        // The array is kept by reference; nothing checks that it has four elements.
        this.viewRect = viewRect;
        return this;
    }

    public int getRawX() {
        return rawX;
    }

    public int getRawY() {
        return rawY;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    /**
     * May be null when create received null.
     */
    public ApiConfig getApiConfig() {
        return apiConfig;
    }

    public View getView() {
        return view;
    }

    public boolean isJump() {
        return jump;
    }

    public int getArea() {
        return area;
    }

    public int getClickFlag() {
        return clickFlag;
    }

    /**
     * 0.0 until withRatio is called.
     */
    public double getRatio() {
        return ratio;
    }
}
