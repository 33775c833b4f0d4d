/*
 * Reads every setting once in the constructor and has no setters. Four keys fall back to the field
 * defaults when missing: reward percent 80, stall ticks 5, reward seconds 30 and showProgress
 * true. Every other missing key gives 0 or false. For example, {"rewardSeconds":15} gives 15
 * seconds, 80 percent, progress shown and flags 0.
 */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The reward-video settings of an ad: when the reward is earned (after getRewardSeconds() seconds or
 * getRewardPercent() percent), skip rules (flag bit 3 of getFlags()), the skip-confirm dialog (l(), f0(),
 * getDialogCountdown()), mute, exposure delay and end-card
 * delay. AdData fills it from the ad's "rewardConfig" object.
 */
public class RewardVideoConfig {
    private long exposeDelay;
    private int dialogStyle;
    private int dialogType;
    private int dialogCountdown;
    private boolean mute;
    private int flags;
    private int rewardPercent = 80;
    private int stallTicks = 5;
    private int playPolicy;
    private int rewardSeconds = 30;
    private long endCardDelay;
    private boolean showProgress = true;
    private int exposeMode;
    /**
     * Filled only from array elements that are JSON objects; other elements are skipped.
     */
    private final List<c0> buttons = new ArrayList<>();

    /**
     * The JSON object must be non-null; AdData calls this only when "rewardConfig" is present.
     */
    public RewardVideoConfig(JSONObject json) {
        exposeDelay = json.optLong("exposeDelay");
        dialogStyle = json.optInt("dialogStyle");
        dialogType = json.optInt("dialogType");
        dialogCountdown = json.optInt("dialogCountdown");
        mute = json.optBoolean("mute");
        flags = json.optInt("flags");
        // The current field value is passed as the fallback, so the initializer's default survives
        // a missing key.
        rewardPercent = json.optInt("rewardPercent", rewardPercent);
        stallTicks = json.optInt("stallTicks", stallTicks);
        playPolicy = json.optInt("playPolicy");
        rewardSeconds = json.optInt("rewardSeconds", rewardSeconds);
        endCardDelay = json.optLong("endCardDelay");
        showProgress = json.optBoolean("showProgress", showProgress);
        exposeMode = json.optInt("exposeMode");
        JSONArray array = json.optJSONArray("buttons");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                // Each button keeps only its "count", which is 0 when missing.
                buttons.add(new c0(item.optInt("count")));
            }
        }
    }

    /** Delay of the exposure report in ms; 0 reports at once. */
    public long getExposeDelay() {
        return exposeDelay;
    }

    /** 1: the skip-confirm dialog has the countdown style (with f0() != 1). */
    public int l() {
        return dialogStyle;
    }

    public int f0() {
        return dialogType;
    }

    /** Seconds the countdown dialog counts. */
    public int getDialogCountdown() {
        return dialogCountdown;
    }

    /** Whether the video starts muted. */
    public boolean isMuted() {
        return mute;
    }

    /** Flags; bit 3 allows skipping before the reward. */
    public int getFlags() {
        return flags;
    }

    /** Played percent after which the reward text shows. */
    public int getRewardPercent() {
        return rewardPercent;
    }

    /** Every how many progress ticks a stalled video is checked. */
    public int getStallCheckTicks() {
        return stallTicks;
    }

    public int V() {
        return playPolicy;
    }

    /** Seconds of play that earn the reward. */
    public int getRewardSeconds() {
        return rewardSeconds;
    }

    /** Seconds before the end card's video starts. */
    public long getCardDelaySeconds() {
        // Returns the long read from "endCardDelay", 0 when missing.
        return endCardDelay;
    }

    /** Whether the video shows its progress. */
    public boolean isShowProgress() {
        return showProgress;
    }

    /** When the exposure is reported: 0 once playing, 1 once playing (show only), 2 at start, 3 when drawn. */
    public int getExposeMode() {
        return exposeMode;
    }

    /** The end card's buttons. */
    public List<c0> k() {
        // Returns the list itself, so changes by callers alter this config.
        return buttons;
    }
}
