/*
 * Shares one VideoPlayer reference; the public field may be null.
 */
package app.ui.touch;

import app.ui.touch.player.VideoPlayer;

/**
 * Holds the video player of an ad view; a one-shot click releases it.
 */
public class PlayerHolder {
    public VideoPlayer player;
}
