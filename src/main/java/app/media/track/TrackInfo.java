package app.media.track;

/**
 * The track of a video player (VideoPlayer.getTrackInfo); nothing in the tree reads it.
 */
public class TrackInfo {
}
