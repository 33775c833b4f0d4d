/*
 * Plays an image ad as if it were a video. setAdData loads the first image URL and, once the image
 * arrives, starts a timer that advances the position in 1000 ms steps until it equals the ad's
 * duration, then reports completion. The playerState integer moves among 4, 5 and 6 through start,
 * pause and resume, and ends at 10 or 11. State changes and callbacks run on the main thread
 * through mainHandler, while the timer ticks on its own scheduler thread and posts each step back.
 * Window focus drives pause and resume, and stop tears the timer down.
 */
package com.vivo.mobilead.video;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.VideoAdMeta;
import com.vivo.ad.view.AdImageView;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Shows the ad's cover image and simulates playback with a one-second progress timer.
 */
public class VideoPlayer extends BaseVideoView {

    private final static String TAG = VideoPlayer.class.getSimpleName();
    private VideoConstant.PlayerType playerType = VideoConstant.PlayerType.EXO;
    // 4 playing, 5 paused, 6 resumed, 10 completed, 11 stopped
    private int playerState = 1;
    private MediaCallback callback;
    /**
     * In milliseconds. It is written on the main thread by each progress step and read on the
     * timer thread to decide when to finish.
     */
    private int currentPosition;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ScheduledExecutorService progressScheduler;
    /**
     * Milliseconds, set only by setAdData; it stays 0 without video meta.
     */
    private int duration;
    /**
     * Records whether playback was running when focus was lost. It starts true, so the first focus
     * gain calls resume, which acts only on a paused player.
     */
    private boolean resumeOnFocus = true;
    private int maxDuration;
    private int defaultDuration = 15;
    private AdImageView coverView;
    private AdModel adData;
    private long lastPosition;
    private float touchStartY;
    private VideoReportInfo reportInfo;

    public VideoPlayer(Context context) {
        super(context);
    }

    /**
     * Marks the player stopped at once on the calling thread, then posts the view changes, because
     * views must be touched on the main thread.
     */
    private void hideControls() {
        try {
            playerState = 11;
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    loadingView.setVisibility(GONE);
                    VideoPlayer.this.setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            LogUtil.error(TAG, e.getMessage() + "");
        }
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getDuration() {
        // With video meta, the seconds value is cached in defaultDuration and scaled, so 30 gives
        // 30000; otherwise defaultDuration is returned as stored, starting at 15.
        if (adData != null && adData.getVideo() != null) {
            // 返回毫秒
            defaultDuration = adData.getVideo().getDuration();
            return defaultDuration * 1000;
        }
        return defaultDuration;
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) lastPosition;
    }

    public boolean isPlaying() {
        // State 6 is the state after resume, so it counts as playing too.
        return playerState == 4 || playerState == 6;
    }

    /**
     * Has no effect here.
     */
    @Override
    public void setNeedLooper(boolean needLooper) {
    }

    /**
     * Needs initViews to have run first, because reportInfo is created there. The report goes out
     * with play state 1. The closing stop sets state 11 straight away, so state 10 lasts only for
     * the callback and the report.
     */
    public void complete() {
        playerState = 10;
        if(callback != null){
            callback.onVideoCompletion();
        }
        reportInfo.playState = 1;
        AdReporter.reportVideoPlay(reportInfo.adItem, reportInfo.playPosition, reportInfo.videoDuration,
                reportInfo.playStartTime, 1, reportInfo.reportScene, reportInfo.requestId, reportInfo.positionId,
                null, reportInfo.extraParams);
        stop();
    }

    /**
     * Posted so that callers on any thread can start playback. onVideoStart fires before the state
     * turns to 4 and the timer starts.
     */
    public void startPlayback() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (callback!=null){
                        callback.onVideoStart();
                    }
                    playerState = 4;
                    loadingView.setVisibility(GONE);
                    setKeepScreenOn(true);
                    startProgressTimer();
                } catch (Exception e) {
                    LogUtil.error(XorDecoder.decode(new byte[]{}, 5), e.getMessage() + "");
                }
            }
        });
    }

    public void startProgressTimer() {
        // The null check makes repeat starts do nothing. setAdData's success path calls this both
        // directly and through the posted startPlayback, and only whichever runs first creates a
        // scheduler.
        if (progressScheduler != null) {
            return;
        }
        progressScheduler = Executors.newSingleThreadScheduledExecutor();
        // The first tick runs at once, then one every 1000 ms; each tick only decides what to do
        // and posts the work to the main thread.
        progressScheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // 如果销毁了 ScheduledExecutorService 则做销毁操作
                if (progressScheduler == null || progressScheduler.isShutdown() ) {
                    VideoPlayer.this.stop();
                }
                // 是否应该结束timer
                if (currentPosition == duration) {
                    // The equality test works because the position starts at 0 and moves in 1000
                    // ms steps while the duration is whole seconds times 1000. For example, 15 s
                    // ends on the tick after the report at 14000.
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            VideoPlayer.this.complete();
                            mainHandler.removeCallbacks(this);
                        }
                    });
                } else {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (callback != null) {
                                callback.onVideoProgress(currentPosition, getDuration());
                                // The position advances only while a callback is set, and only
                                // after the report, so the first report shows 0.
                                currentPosition += 1000;
                            }
                        }
                    });
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdownNow cancels the repeating tick, and nulling the field lets the next
     * startProgressTimer build a fresh scheduler, which resume relies on. Exceptions are ignored.
     */
    public void stopProgressTimer() {
        try {
            if (progressScheduler != null) {
                progressScheduler.shutdownNow();
                progressScheduler = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (resumeOnFocus) {
                resume();
            }
        } else {
            // Recorded before pausing, so that regaining focus resumes only playback that the
            // focus loss interrupted.
            resumeOnFocus = isPlaying();
            pausePlayback();
        }
    }

    @Override
    public void setMediaCallback(MediaCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnTouchListenerIntercept(final boolean intercept) {
        // On touch-up, the event is consumed when not intercepting and the finger moved more than
        // 5 dp vertically, so a vertical swipe does not reach the click handling. All other events
        // pass through.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float touchEndY = event.getY();
                        float dy = Math.abs(touchEndY - touchStartY);
                        if (!intercept && dy > DensityUtils.dip2px(getContext(), 5.0F)) {
                            handled = true;
                        }
                        break;
                }
                return handled;
            }
        });
    }

    @Override
    public void pausePlayback() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only a playing or resumed player can pause; in any other state the request
                    // does nothing.
                    if (playerState == 4 || playerState == 6) {
                        if (callback != null) {
                            callback.onVideoPause();
                        }
                        loadingView.setVisibility(GONE);
                        playerState = 5;
                        setKeepScreenOn(false);
                        stopProgressTimer();
                    }
                } catch (Exception e) {
                    LogUtil.error(XorDecoder.decode(new byte[]{}, 223), e.getMessage() + "");
                }
            }
        });
    }

    @Override
    public void stop() {
        // The timer stops first, then hideControls sets state 11; currentPosition is not reset
        // here.
        lastPosition = 0;
        stopProgressTimer();
        hideControls();
    }

    @Override
    public void resume() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only a paused player resumes; state 6 rather than 4 marks playback that
                    // continued after a pause.
                    if (playerState == 5) {
                        if (callback != null) {
                            callback.onVideoResume();
                        }
                        loadingView.setVisibility(GONE);
                        playerState = 6;
                        setKeepScreenOn(true);
                        startProgressTimer();
                    }
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decryptString(new byte[]{}, 161), e.getMessage() + "");
                }
            }
        });
    }

    @Override
    public void initViews() {
        // The cover fills the player and forwards its clicks to performClick, so click listeners
        // set on the player receive them.
        coverView = new AdImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        coverView.setLayoutParams(params);
        coverView.setOnADWidgetClickListener(new OnADWidgetClickListener() {
            @Override
            public void onWidgetClick(View v, AdConfig adConfig) {
                VideoPlayer.this.performClick();
            }
        });
        addView(coverView);
        setBackgroundColor(Color.BLACK);
        reportInfo = new VideoReportInfo();
        onViewsCreated();
    }

    @Override
    public void setAdData(AdModel adData) {
        this.adData = adData;
        String url = "";
        // Only the first image URL is used. Without one nothing loads, so no ready, start or error
        // callback fires.
        AdMaterial metas = adData.getMaterial();
        if (metas != null && metas.getImageUrls() != null && metas.getImageUrls().size() > 0) {
            url = metas.getImageUrls().get(0);
        }
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().loadImage(url, new ImageLoadListener() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    VideoPlayer.this.coverView.setImageBitmap(bitmap);
                    if (callback != null) {
                        callback.onVideoReady();
                    }
                    startPlayback();
                    startProgressTimer();
                }

                @Override
                public void onFail(VivoAdError adError) {
                    LogUtil.error(StringDecoder.decryptString(new byte[]{}, 129),
                            StringDecoder.decryptString(new byte[]{}, 54) + adError.getErrorMsg());
                    if (callback != null) {
                        // An image load failure is reported as a video error with code 40214 and
                        // the loader's message.
                        callback.onVideoError(40214, 0, adError.getErrorMsg());
                    }
                }
            });
        }
        VideoAdMeta videoAdMeta = adData.getVideo();
        if (videoAdMeta != null) {
            // Seconds become milliseconds, so 15 gives 15000. Without video meta, duration stays 0
            // and the first tick, at position 0, completes at once.
            duration = videoAdMeta.getDuration() * 1000;
            maxDuration = videoAdMeta.getMaxDuration();
            // maxDuration is raised to at least duration; for example, 10000 against 15000 becomes
            // 15000.
            if (maxDuration < duration) {
                maxDuration = duration;
            }
        }
    }

}
