/*
 * Holds one ad's data. Subclass constructors such as AdData fill the protected fields, and the
 * getters return them directly. Two getter pairs read the same field. Display state (bound, the
 * click count and the show and expose times) changes through its own setters, separately from the
 * parsed data.
 */
package com.vivo.ad.model;

import java.util.concurrent.atomic.AtomicInteger;

/** One ad as the views and the download flow read it; AdData fills it from the server's JSON. */
public class AdModel {
    protected String adId;
    protected String sessionId;
    protected String webUrl;
    protected String backgroundUrl;
    protected int materialType;
    protected int adStyle;
    protected int interactMode;
    protected boolean remoteImage;
    protected String webViewOption;
    protected String clientExtra;
    /**
     * This and the following model objects are null when the source JSON lacked them; config is
     * the exception because AdData always creates one.
     */
    protected AdInfo adInfo;
    protected AdItem adItem;
    protected AdMaterial material;
    protected VideoAdMeta video;
    protected VideoMaterial videoMaterial;
    protected AdStrategy strategy;
    protected AdConfig config;
    protected WebInfo landing;
    protected WebInfo webInfo;
    protected Advertiser advertiser;
    protected String title;
    protected String description;
    protected boolean directJump;
    protected RewardVideoConfig rewardConfig;
    /**
     * Stored as given by the setters below, with no unit or range check.
     */
    private long showTime;
    private long exposeTime;
    /**
     * Volatile, so a value set on one thread is seen by reads on others.
     */
    private volatile boolean bound;
    /**
     * Atomic, so clicks recorded on different threads are all counted; it starts at 0.
     */
    private final AtomicInteger clickCount = new AtomicInteger();

    public String getAdId() {
        return adId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getInteractMode() {
        return interactMode;
    }

    public boolean isRemoteImage() {
        return remoteImage;
    }

    public String getWebViewOption() {
        return webViewOption;
    }

    public String getClientExtra() {
        return clientExtra;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    /** The ad's slot item; getItem() and getAdItem() are the same. */
    public AdItem getItem() {
        return adItem;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public AdMaterial getMaterial() {
        return material;
    }

    public VideoAdMeta getVideo() {
        return video;
    }

    public VideoMaterial getVideoMaterial() {
        return videoMaterial;
    }

    public AdStrategy getStrategy() {
        return strategy;
    }

    /** Web settings of the ad; getConfig() and getAdConfig() are the same. */
    public AdConfig getConfig() {
        return config;
    }

    public AdConfig getAdConfig() {
        return config;
    }

    public WebInfo getLanding() {
        return landing;
    }

    public WebInfo getWebInfo() {
        return webInfo;
    }

    public Advertiser getAdvertiser() {
        return advertiser;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    /** Counts a click on the ad. */
    public void recordClick() {
        clickCount.incrementAndGet();
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** Whether the ad opens its landing page itself, at a click or when its video ends. */
    public boolean isDirectJump() {
        return directJump;
    }

    /** The reward-video settings, or null. */
    public RewardVideoConfig getRewardConfig() {
        return rewardConfig;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setExposeTime(long exposeTime) {
        this.exposeTime = exposeTime;
    }
}
