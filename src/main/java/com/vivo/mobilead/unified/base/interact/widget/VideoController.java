/*
 * Plays an ad video inside a template view. The constructor builds a VideoPlayer from the template
 * context and registers it as the view's native view, and each playback call goes straight to that
 * player. Subclasses drive playback only through these methods. The time getters read back from
 * the same player, all in milliseconds.
 */
package com.vivo.mobilead.unified.base.interact.widget;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.web.VideoListener;
import com.vivo.mobilead.video.VideoPlayer;

/** The video of a reward template, played by the ad client's VideoPlayer. */
public class VideoController extends NativeViewBase {
    private final VideoPlayer player;
    private boolean muted;
    private int progress;

    public VideoController(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        player = new VideoPlayer(context.forViewConstruction());
        // Registers the player with the base class as this view's native view. The player exists
        // before any method below can run, so none of them checks it for null.
        __mNative = player;
    }

    public void bindAd(AdModel adModel, String tag, BackUrlInfo backUrlInfo, int playMode, int position) {
        player.setAdData(adModel);
    }

    public void setVideoListener(VideoListener listener) {
        player.setMediaCallback(listener);
    }

    public void start() {
        player.startPlayback();
    }

    public void pause() {
        player.pausePlayback();
    }

    public void resume() {
        player.resume();
    }

    public void setPaused(boolean paused) {
        // One flag picks pause() or resume(), so a caller that holds a paused state can pass it
        // through unchanged.
        if (paused) {
            pause();
        } else {
            resume();
        }
    }

    /** Only a seek to the start is possible: the player then plays from the beginning. */
    public void seekTo(int position) {
        // Any position other than 0 is ignored. TemplateVideoView.h() relies on seekTo(0) as its
        // way to stop.
        if (position == 0) {
            player.stop();
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /** Taps on the video reach it only when enabled. */
    public void setClickEnabled(boolean enabled) {
        // The flag is inverted for the player: enabled true means the player does not intercept
        // touches.
        player.setOnTouchListenerIntercept(!enabled);
    }

    /** The page's play progress, in percent. */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    /** Where the video is, in ms. */
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /** The video's length, in ms. */
    public int getDuration() {
        return player.getDuration();
    }

    /** Where the video was when last stopped, in ms. */
    public int getLastPosition() {
        return player.getLastCurrentPosition();
    }

    public void destroy() {
        player.stop();
    }
}
