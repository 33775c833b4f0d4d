package com.vivo.mobilead.unified.base.m.e;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.VideoAdMeta;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.interact.widget.VideoController;
import com.vivo.mobilead.unified.base.view.web.VideoListener;

/**
 * The video of the reward page's template: a VideoController that the page loads with its ad (g()),
 * starts (l()), pauses (f()), resumes (j()), stops (h()) and releases (i()).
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
    public int a() {
        return getCurrentPosition();
    }

    /** The video's length, in ms. */
    public int b() {
        return getDuration();
    }

    /** Where the video is, in ms (kept to resume from after an error). */
    public long c() {
        return getCurrentPosition();
    }

    /** How far the video played before it stopped, in ms. */
    public long d() {
        return getLastPosition();
    }

    /** The video started: it shows. */
    public void e() {
        setVisibility(VISIBLE);
    }

    public void f() {
        pause();
    }

    /** Loads the page's ad into the player (again, after a lost network or focus). */
    public void g() {
        if (adModel != null) {
            bindAd(adModel, videoUrl, null, 0, 0);
        }
    }

    /** Stops playback. */
    public void h() {
        seekTo(0);
    }

    public void i() {
        destroy();
    }

    public void j() {
        resume();
    }

    public void l() {
        start();
    }

    /** Taps on the video reach it. */
    public void a(boolean clickEnabled) {
        setClickEnabled(clickEnabled);
    }

    public void a(long position) {
        seekTo((int) position);
    }

    public void a(VideoListener listener) {
        setVideoListener(listener);
    }

    /** The cover shown until the video plays; an empty one keeps the last. */
    public void a(String coverUrl) {
        if (coverUrl != null && coverUrl.length() > 0) {
            this.coverUrl = coverUrl;
        }
    }

    public void a(AdModel adModel) {
        this.adModel = adModel;
    }

    public void b(boolean muted) {
        setMuted(muted);
    }

    public void b(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /** The video's length and longest play. */
    public void b(VideoAdMeta videoMeta) {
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
