package common.player;

/**
 * Listener of a video player (VideoPlayer.setListener); nothing in the tree implements it.
 */
public interface PlayerListener {
}
