/*
 * Singleton that keeps at most one MediaPlayer for background music from the assets.
 * playBackgroundMusic replaces any current track, and pause and resume act on that track, while a
 * separate flag records the requested state.
 */
package app.floatwindow;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * The background-music player: plays a music file of the assets, pauses and resumes it.
 */
public class MusicPlayer {

    private static MusicPlayer instance;

    private final Context context;
    private MediaPlayer player;
    private boolean mIsPaused;

    private MusicPlayer(Context context) {
        // The application context is kept so that the singleton never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized MusicPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new MusicPlayer(context);
        }
        return instance;
    }

    public void playBackgroundMusic(String assetName, boolean loop) {
        // The old player is released before a new one is made; on an IOException, the partly
        // set-up player is released too, leaving none.
        release();
        try (AssetFileDescriptor fd = context.getAssets().openFd(assetName)) {
            player = new MediaPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setLooping(loop);
            player.prepare();
            player.start();
            mIsPaused = false;
        } catch (IOException e) {
            release();
        }
    }

    public void pauseBackgroundMusic() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        // The flag is set even when there is no player, so isPaused reports what was requested,
        // not the player's real state.
        mIsPaused = true;
    }

    public void resumeBackgroundMusic() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
        mIsPaused = false;
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
