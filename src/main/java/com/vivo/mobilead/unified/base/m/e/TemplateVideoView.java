/*
 * Extends the video controller with the ad and URL the reward page sets before playback, plus
 * wrapper methods the page calls by short names. g() passes the stored ad and video URL into
 * VideoController.bindAd, so setAd and setVideoUrl must come first. The time getters read the same
 * player as the controller, in milliseconds.
 */
package com.vivo.mobilead.unified.base.m.e;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.VideoAdMeta;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.interact.widget.VideoController;
import com.vivo.mobilead.unified.base.view.web.VideoListener;

/**
 * The video of the reward page's template: a VideoController that the page loads with its ad (g()),
 * starts (startVideo()), pauses (pauseVideo()), resumes (resumeVideo()), stops (h()) and releases (releaseVideo()).
 */
public class TemplateVideoView extends VideoController {
    private AdModel adModel;
    private String videoUrl;
    private String coverUrl;
    private VideoAdMeta videoMeta;
    private boolean autoPlay;
    private boolean progressShown = true;

    public TemplateVideoView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    /** Where the video is, in ms. */
    public int getPlayedPosition() {
        return getCurrentPosition();
    }

    /** The video's length, in ms. */
    public int getVideoDuration() {
        return getDuration();
    }

    /** Where the video is, in ms (kept to resume from after an error). */
    public long getResumePosition() {
        // Returns the same live position as getPlayedPosition, widened to long for the page's
        // saved resume position.
        return getCurrentPosition();
    }

    /** How far the video played before it stopped, in ms. */
    public long getPlayedMillis() {
        // Reads the player's last stopped position rather than the live one, so it still has a
        // value after playback has stopped.
        return getLastPosition();
    }

    /** The video started: it shows. */
    public void e() {
        setVisibility(VISIBLE);
    }

    public void pauseVideo() {
        pause();
    }

    /** Loads the page's ad into the player (again, after a lost network or focus). */
    public void g() {
        // Without an earlier setAd nothing is loaded. The stored URL goes in as the tag, and the
        // other arguments are fixed at null and 0.
        if (adModel != null) {
            bindAd(adModel, videoUrl, null, 0, 0);
        }
    }

    /** Stops playback. */
    public void h() {
        // seekTo(0) is the controller's only seek that acts, and what it does is stop the player.
        seekTo(0);
    }

    public void releaseVideo() {
        destroy();
    }

    public void resumeVideo() {
        resume();
    }

    public void startVideo() {
        start();
    }

    /** Taps on the video reach it. */
    public void a(boolean clickEnabled) {
        setClickEnabled(clickEnabled);
    }

    public void seekToPosition(long position) {
        // Narrowed to int for the controller's seekTo, where only 0 has an effect.
        seekTo((int) position);
    }

    public void bindVideoListener(VideoListener listener) {
        setVideoListener(listener);
    }

    /** The cover shown until the video plays; an empty one keeps the last. */
    public void setCoverUrl(String coverUrl) {
        // A null cover is rejected as well as an empty one, so repeated binds can't clear an
        // earlier cover.
        if (coverUrl != null && coverUrl.length() > 0) {
            this.coverUrl = coverUrl;
        }
    }

    public void setAd(AdModel adModel) {
        this.adModel = adModel;
    }

    public void setVideoMuted(boolean muted) {
        setMuted(muted);
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /** The video's length and longest play. */
    public void setVideoMeta(VideoAdMeta videoMeta) {
        this.videoMeta = videoMeta;
    }

    /** Whether the video plays on its own once loaded. */
    public void c(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Whether the video shows its progress. */
    public void d(boolean progressShown) {
        this.progressShown = progressShown;
    }
}
