/*
 * Callbacks through which a reward-video ad reports its page events, one method per event, none
 * taking arguments.
 */
package com.vivo.mobilead.unified.reward;

/** Told of a reward-video ad's page: shown, reward earned, clicked, closed. */
public interface UnifiedVivoRewardVideoAdListener {
    void onAdShow();

    /** The user earned the reward (played long enough, or to the end). */
    void onRewardVerify();

    void onAdClick();

    void onAdClose();
}
