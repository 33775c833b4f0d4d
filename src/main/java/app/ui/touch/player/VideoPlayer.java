/*
 * Declares what a video player offers: a listener, lifecycle calls from initialize through
 * prepareAsync, play, pause, stop, reset and release, and queries for the data source, duration,
 * looping and track info.
 */
package app.ui.touch.player;

import app.media.track.TrackInfo;
import common.player.PlayerListener;

/**
 * Video player.
 */
public interface VideoPlayer {

    void setListener(PlayerListener listener);

    void initialize();

    void load();

    void play();

    void pause();

    void stop();

    void setDataSource(String dataSourcePath);

    String getDataSource();

    int getDuration();

    void setLooping(boolean looping);

    boolean isPlaying();

    TrackInfo getTrackInfo();

    void reset();

    void prepareAsync();

    void release();

    void clear();
}
