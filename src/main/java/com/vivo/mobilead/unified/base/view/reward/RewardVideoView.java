/*
 * One callback through which a card passes a tap on its skip text to the page that hosts it.
 */
package com.vivo.mobilead.unified.base.view.reward;

/** The reward-video page a card belongs to: told when the user taps the card's skip text. */
public interface RewardVideoView {
    void onSkipClicked();
}
