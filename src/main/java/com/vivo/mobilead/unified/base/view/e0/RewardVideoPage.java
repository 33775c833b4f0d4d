/*
 * Shows a rewarded video ad inside a virtual-view template and runs its whole life on screen.
 * bindAd copies the ad's reward config into fields, finds the named template views, registers this
 * page for template events and starts the video; the videoListener callbacks then drive the flow,
 * where progress ticks update the countdown, catch a stalled video and grant the reward once
 * enough seconds have played. The show and exposure are reported at video start, on the first
 * pre-draw or from a polling thread, depending on exposeMode. Clicks from the template, the
 * control bar, the skip dialog and the card all end in handleClick and reportClick, while
 * skipping, finishing or closing goes through stopPlayback, showEndPage and closeAd, which
 * finishes the hosting Activity. Flags such as rewardGranted, pendingClose and dialogShowing are
 * shared by all these callbacks and decide whether resume restarts playback.
 */
package com.vivo.mobilead.unified.base.view.e0;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.VideoMaterial;
import com.vivo.ad.model.c0;
import com.vivo.ad.model.ClickArea;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.RewardClickHandler;
import com.vivo.mobilead.util.RewardEventRecorder;
import com.vivo.mobilead.util.i1;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.k1;
import com.vivo.mobilead.util.RewardReporter;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class RewardVideoPage extends BaseRewardVideoPage implements IEventProcessor, com.vivo.mobilead.unified.base.vaf.AdClickHandler {
    /**
     * Last duration in milliseconds passed to onVideoProgress; handleVideoCompletion falls back on
     * it, with videoPosition, once the video view has been removed.
     */
    public long videoDuration;
    public MediaListener mediaListener;
    public UnifiedVivoRewardVideoAdListener rewardVideoAdListener;
    public ViewBase closeView;
    public com.vivo.mobilead.unified.base.m.e.TemplateVideoView templateVideoView;
    public com.vivo.mobilead.unified.base.m.e.TemplateEndCardView endCardView;
    private NativeText titleText;
    private NativeImage iconImage;
    private NativeImage adLogoImage;
    private NativeText bottomText;
    private NativeText countdownText;
    private NativeLine lineView;
    public com.vivo.mobilead.unified.base.m.e.TemplateControlView controlBar;
    public com.vivo.mobilead.unified.base.m.e.TemplateMuteView muteView;
    public AdModel currentAd;
    public BackUrlInfo backUrlInfo;
    /**
     * Executor created by startExposurePoll; stopPlayback shuts it down so the poll never runs
     * past the end of playback.
     */
    private ScheduledExecutorService exposurePoller;
    public String sourceAppend;
    /**
     * Guards onVideoStop so the stop report goes out only once for this page, even if the player
     * stops again.
     */
    private boolean videoStopReported;
    public int requestSource;
    /**
     * Result of the last RewardClickHandler.handleClick from a template or control-bar click;
     * every later click and action report carries this value.
     */
    public int clickResult;
    /**
     * Mirrors window focus from onWindowFocusChanged; buffering restarts playback only while
     * focused and otherwise leaves the work in reloadPending.
     */
    private boolean windowFocused;
    public String adId;
    private String reportId;
    /**
     * Screen coordinates of the last touch seen by dispatchTouchEvent, used by the one-argument
     * handleClick, whose click info has no coordinates of its own.
     */
    private int touchRawX;
    private int touchRawY;
    private String videoUrl;
    public boolean videoCompleted;
    /**
     * Chooses when the show is reported: 0 calls onAdShow at start and reports the exposure from
     * the poll, 1 reports the show from the poll, 2 at video start, 3 at the first pre-draw.
     * loadVideo resets it to 0 unless the material type is 9 and a video URL exists.
     */
    private int exposeMode;
    /**
     * Set after a video error. While set, resume does nothing, handleSkip asks for confirmation,
     * and jumpToLanding passes canSkipReward for a non-close jump.
     */
    private boolean pendingClose;
    private boolean r;
    /**
     * True between a dialog's show and dismiss, so resume cannot restart the video underneath an
     * open dialog.
     */
    public boolean dialogShowing;
    public boolean enableSkip;
    /**
     * Marks playback that must be restarted later: set by an error with no network or by buffering
     * while unfocused, and cleared by resume or by window focus returning.
     */
    private boolean reloadPending;
    private com.vivo.ad.view.FiveElementDialog fiveElementDialog;
    /**
     * Position saved from the video view on error; resume seeks back to it when it reloads the
     * video.
     */
    private long resumePosition;
    public long videoPosition;
    private boolean interactMode = false;
    public boolean muted = false;
    private boolean videoEnded = false;
    private boolean n = false;
    private boolean replayed = false;
    // 标记是否已达到奖励要求
    public volatile boolean rewardGranted = false;
    /**
     * Set when playback comes within a second of rewardPercent of the duration, or on an error;
     * from then on a skip without the reward asks for confirmation instead of ending.
     */
    private boolean rewardPercentReached = false;
    public boolean y = false;
    /**
     * rewardPercent, stallCheckTicks and rewardSeconds keep these defaults only when the ad has no
     * reward config; bindAd overwrites them from the config.
     */
    private int rewardPercent = 80;
    private int stallCheckTicks = 5;
    private int rewardSeconds = 30;
    /**
     * Counts onVideoProgress calls; each stallCheckTicks-th call compares the position with
     * lastCheckedPosition.
     */
    private int progressTicks = 0;
    private long lastCheckedPosition = 0L;
    /**
     * Seconds shown when the countdown starts: the smaller of the video length and rewardSeconds,
     * set by initCountdown once the video is ready.
     */
    private int countdownSeconds = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Delay before the card starts loading in b; 0 loads it at once without showing the title
     * layer first.
     */
    private long cardDelaySeconds = 0L;
    /**
     * process swallows template clicks while this is false. It turns true when the video is ready
     * or fails, is cleared on every progress tick in the last 500 ms, and a single task sets it
     * again 500 ms after the first such tick.
     */
    private boolean clicksEnabled = false;
    private boolean c0 = true;
    /**
     * Keeps the start event record to one per page even if the video starts again after a reload.
     */
    private boolean videoStartRecorded = false;
    private boolean h0 = false;
    /**
     * Copied from the reward config in bindAd, before bindTemplate reads it while setting up the
     * video view.
     */
    private boolean showProgress = true;
    /**
     * Time in milliseconds of the show or of the delayed exposure; it is stored on the view tag
     * and the ad, and ExposureScheduler is called with it to schedule, run and cancel the delayed
     * exposure.
     */
    public long showTime = 0L;

    /**
     * Decides what happens when the click handler reaches the point of opening the ad: interactive
     * ads go to the in-page card via b(false, 1) and the rest to jumpToLanding. interceptOpen
     * returns true when it has taken over the open itself.
     */
    private RewardClickHandler.OpenCallback openCallback = new RewardClickHandler.OpenCallback() {
        @Override
        public void open(AdModel adModel) {
            if (RewardVideoPage.this.interactMode) {
                RewardVideoPage.this.b(false, 1);
            } else {
                RewardVideoPage.this.jumpToLanding(false, 1);
            }
        }

        @Override
        public boolean interceptOpen(AdModel adModel) {
            if (RewardVideoPage.this.interactMode) {
                RewardVideoPage.this.b(false, 1);
                return true;
            }
            if (adModel.isDirectJump()) {
                RewardVideoPage.this.r = true;
                RewardVideoPage.this.jumpToLanding(false, 1);
                return true;
            }
            AdInfo adInfo = adModel.getAdInfo();
            if (RewardVideoPage.this.interactMode && adInfo != null && adInfo.getAppType() == 1) {
                RewardVideoPage.this.b(false, 1);
                return true;
            }
            if (adInfo != null && adInfo.getAppType() == 1 && adModel.isDirectJump()
                    && !com.vivo.mobilead.util.PackageUtils.isInstalled(RewardVideoPage.this.context, adInfo.getPackageName())) {
                RewardVideoPage.this.r = true;
                RewardVideoPage.this.jumpToLanding(false, 1);
                return true;
            }
            // false leaves the open to RewardClickHandler for ads that are neither interactive nor
            // direct-jump.
            return false;
        }
    };
    /**
     * Every dialog that uses these two listeners pauses the page on show and resumes it on dismiss
     * through dialogShowing.
     */
    private DialogInterface.OnShowListener dialogShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            RewardVideoPage.this.onDialogShown();
        }
    };
    private DialogInterface.OnDismissListener dialogDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            RewardVideoPage.this.onDialogDismissed();
        }
    };

    /**
     * 当前广告的视频播放的回调
     */
    public com.vivo.mobilead.unified.base.view.web.VideoListener videoListener = new com.vivo.mobilead.unified.base.view.web.VideoListener() {
        // Makes sure the task that re-enables clicks is posted only once, at the first progress
        // tick inside the last 500 ms.
        public boolean started = false;
        public Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                RewardVideoPage.this.enableClicks();
            }
        };

        @Override
        public void onVideoError(int retryCount, int what, String msg) {
            // An error counts as reaching the reward percent and sets pendingClose, so resume
            // stops restarting the video and a skip asks first; clicks are enabled so the user can
            // still act on the ad.
            RewardVideoPage.this.rewardPercentReached = true;
            RewardVideoPage.this.pendingClose = true;
            RewardVideoPage.this.enableClicks();
            RewardVideoPage.this.hideCountdown();
            MediaListener listener = RewardVideoPage.this.mediaListener;
            if (listener != null) {
                listener.onVideoError(new VivoAdError(com.vivo.mobilead.unified.base.errors.ErrorMessages.parseRetryCount(retryCount), msg));
            }
            com.vivo.mobilead.unified.base.m.e.TemplateVideoView videoView = RewardVideoPage.this.templateVideoView;
            if (videoView != null) {
                // Saved so that a later resume can seek back to this point after reloading.
                RewardVideoPage.this.resumePosition = videoView.getResumePosition();
            }
            // With no network the restart is deferred to reloadPending, which resume or the next
            // window focus acts on.
            if (CommonUtils.getNetworkType(RewardVideoPage.this.getContext()) == CommonUtils.NETWORK_NONE) {
                RewardVideoPage.this.reloadPending = true;
            }
            RewardReporter.reportVideoError(RewardVideoPage.this.currentAd, 1, RewardVideoPage.this.sourceAppend, RewardVideoPage.this.adId);
        }

        @Override
        public void onVideoReady() {
            // Shows the full countdown with no progress yet; for a 45 s video and rewardSeconds
            // 30, countdownSeconds is 30.
            RewardVideoPage.this.initCountdown();
            RewardVideoPage.this.updateCountdown(RewardVideoPage.this.countdownSeconds, 0L);
            RewardVideoPage.this.enableClicks();
        }

        @Override
        public void onVideoCompletion() {
            RewardVideoPage.this.handleVideoCompletion();
        }

        @Override
        public void onVideoPause() {
            MediaListener listener = RewardVideoPage.this.mediaListener;
            if (listener != null) {
                listener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            MediaListener listener = RewardVideoPage.this.mediaListener;
            if (listener != null) {
                listener.onVideoPlay();
            }
        }

        @Override
        public void onVideoStart() {
            com.vivo.mobilead.unified.base.m.e.TemplateVideoView videoView = RewardVideoPage.this.templateVideoView;
            if (videoView != null) {
                videoView.e();
            }
            MediaListener listener = RewardVideoPage.this.mediaListener;
            if (listener != null) {
                listener.onVideoStart();
                RewardVideoPage.this.mediaListener.onVideoPlay();
            }
            // In mode 0 the listener hears onAdShow here at start, while the exposure report
            // itself waits for the poll to see a position.
            if (RewardVideoPage.this.exposeMode == 0) {
                UnifiedVivoRewardVideoAdListener rewardListener = RewardVideoPage.this.rewardVideoAdListener;
                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }
            }
            // A rewardSeconds of 0 grants the reward as soon as the video starts, without waiting
            // for progress.
            if (!RewardVideoPage.this.rewardGranted && RewardVideoPage.this.rewardSeconds == 0) {
                RewardVideoPage.this.rewardGranted = true;
                UnifiedVivoRewardVideoAdListener rewardListener = RewardVideoPage.this.rewardVideoAdListener;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                RewardVideoPage.this.hideCountdown();
            }
            // Reported on every start, while the start event record below happens only once per
            // page.
            RewardReporter.reportVideoStart(RewardVideoPage.this.currentAd, RewardVideoPage.this.sourceAppend, RewardVideoPage.this.adId, String.valueOf(com.vivo.mobilead.i.c.a_2.a));
            if (!RewardVideoPage.this.videoStartRecorded) {
                RewardVideoPage.this.videoStartRecorded = true;
                RewardEventRecorder.record(RewardVideoPage.this.currentAd, com.vivo.mobilead.model.EventTypes.EventType.e, RewardVideoPage.this.sourceAppend, null);
            }
            if (RewardVideoPage.this.exposeMode == 2) {
                RewardVideoPage.this.reportShow();
            }
            // F shows the start hint text; the poll then waits for a real playback position before
            // reporting the exposure.
            RewardVideoPage.this.F();
            RewardVideoPage.this.startExposurePoll();
        }

        @Override
        public void onVideoProgress(long p, long d) {
            RewardVideoPage.this.videoPosition = p;
            RewardVideoPage.this.videoDuration = d;
            // Inside the last 500 ms of the video every tick blocks clicks; only the first such
            // tick posts the task that allows them again 500 ms later.
            if (d - p <= 500L) {
                RewardVideoPage.this.disableClicks();
                if (!started) {
                    started = true;
                    RewardVideoPage.this.postDelayed(hideRunnable, 500L);
                }
            }
            RewardVideoPage.this.progressTicks = RewardVideoPage.this.progressTicks + 1;
            // every stallCheckTicks ticks, a position that moved less than a second counts as a stalled video
            if (RewardVideoPage.this.progressTicks % RewardVideoPage.this.stallCheckTicks == 0) {
                // With stallCheckTicks 5, ticks 5, 10 and 15 compare positions: if p was 12000 at
                // tick 5 and 12400 at tick 10, the 400 ms move is under 1000, so playback stops,
                // error 40221 goes to the media listener and the end page shows. At the first
                // check lastCheckedPosition is still 0, so a position under 1000 ms there also
                // counts.
                if (Math.abs(RewardVideoPage.this.lastCheckedPosition - p) < 1000L) {
                    RewardVideoPage.this.stopPlayback();
                    MediaListener listener = RewardVideoPage.this.mediaListener;
                    if (listener != null) {
                        listener.onVideoError(new VivoAdError(40221,
                                XorDecoder.decode(new byte[]{}, 207)));
                    }
                    com.vivo.mobilead.unified.base.m.e.TemplateVideoView videoView = RewardVideoPage.this.templateVideoView;
                    if (videoView != null) {
                        videoView.h();
                    }
                    RewardVideoPage.this.showEndPage(RewardVideoPage.this.currentAd);
                    return;
                }
                RewardVideoPage.this.lastCheckedPosition = p;
            }
            // p / 1000 truncates: with rewardSeconds 30, p = 29999 gives 29 and no reward, while
            // 30000 gives 30 and grants it.
            if (!RewardVideoPage.this.rewardGranted && p / 1000L >= RewardVideoPage.this.rewardSeconds) {
                RewardVideoPage.this.rewardGranted = true;
                UnifiedVivoRewardVideoAdListener rewardListener = RewardVideoPage.this.rewardVideoAdListener;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                RewardVideoPage.this.hideCountdown();
            }
            // Shows countdownSeconds minus whole seconds played, e.g. 30 - 12 = 18; once the
            // reward is granted the countdown is no longer updated.
            if (!RewardVideoPage.this.rewardGranted) {
                RewardVideoPage.this.updateCountdown(RewardVideoPage.this.countdownSeconds, p / 1000L);
            }
            // The added 1000 ms makes this fire a second early: with rewardPercent 80 and d =
            // 30000 it needs (p + 1000) / 30000 > 0.8, that is p > 23000. It then shows the
            // countdown if the reward is still pending and hides it otherwise.
            if (!RewardVideoPage.this.rewardPercentReached && (float) (p + 1000L) / d > RewardVideoPage.this.rewardPercent / 100.0F) {
                RewardVideoPage.this.rewardPercentReached = true;
                if (RewardVideoPage.this.rewardGranted) {
                    RewardVideoPage.this.hideCountdown();
                } else {
                    RewardVideoPage.this.showCountdown();
                }
            }
        }

        @Override
        public void onBufferingUpdate(int mediaResumePlay) {
            com.vivo.mobilead.unified.base.m.e.TemplateVideoView videoView = RewardVideoPage.this.templateVideoView;
            // A non-zero value asks for playback to go on; without window focus this is left to
            // reloadPending until focus returns.
            if (videoView != null && mediaResumePlay != 0) {
                if (RewardVideoPage.this.windowFocused) {
                    videoView.g();
                } else {
                    RewardVideoPage.this.reloadPending = true;
                }
            }
        }

        @Override
        public void onVideoStop() {
            if (!RewardVideoPage.this.videoStopReported) {
                RewardVideoPage.this.videoStopReported = true;
                com.vivo.mobilead.unified.base.m.e.TemplateVideoView videoView = RewardVideoPage.this.templateVideoView;
                // Played time comes from the video view, or 0 once the view has been removed.
                long playedMillis = videoView == null ? 0L : videoView.getPlayedMillis();
                RewardReporter.reportVideoStop(RewardVideoPage.this.currentAd, RewardVideoPage.this.sourceAppend, RewardVideoPage.this.adId, String.valueOf(com.vivo.mobilead.i.c.a_2.a),
                        playedMillis, RewardVideoPage.this.videoUrl);
            }
        }
    };
    private com.vivo.ad.view.FiveElementDialog.DialogListener fiveElementDialogListener = new com.vivo.ad.view.FiveElementDialog.DialogListener() {
        @Override
        public void dismiss() {
            RewardVideoPage.this.onDialogDismissed();
        }

        @Override
        public void onShow() {
            RewardVideoPage.this.onDialogShown();
        }
    };
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // The listener removes itself on its first call, so this runs once per attach;
            // returning true lets the frame draw.
            RewardVideoPage.this.getViewTreeObserver().removeOnPreDrawListener(RewardVideoPage.this.preDrawListener);
            if (RewardVideoPage.this.exposeMode == 3) {
                RewardVideoPage.this.reportShow();
            }
            return true;
        }
    };
    private Context context;
    private com.vivo.mobilead.model.TemplateResult templateResult;
    private int adType;
    private boolean x;
    private com.vivo.mobilead.unified.base.view.HintToast hintToast;
    private com.vivo.mobilead.unified.base.view.z.SkipConfirmDialog<AdModel> skipConfirmDialog;
    public com.vivo.mobilead.unified.base.view.web.AdCardView adCardView;

    public RewardVideoPage(Context context, com.vivo.mobilead.model.TemplateResult result, int adType) {
        super(context);
        this.context = context;
        templateResult = result;
        this.adType = adType;
        x = adType == 45;
        hintToast = new com.vivo.mobilead.unified.base.view.HintToast(context);
        // A plain confirm dialog by default; bindAd may replace it with a countdown one based on
        // the reward config.
        skipConfirmDialog = new com.vivo.mobilead.unified.base.view.PlainSkipConfirmDialog(context);
        adCardView = new com.vivo.mobilead.unified.base.view.web.AdCardView(context);
    }

    private void disableClicks() {
        clicksEnabled = false;
    }

    private void reportShow() {
        UnifiedVivoRewardVideoAdListener listener = rewardVideoAdListener;
        if (listener != null) {
            listener.onAdShow();
        }
        // Stamps one show time on the view tag, the ad's show and expose times and the report,
        // then records the show event with the four values k1.e returns for this view.
        setTag(538120228, Long.valueOf(showTime = System.currentTimeMillis()));
        currentAd.setShowTime(showTime);
        currentAd.setExposeTime(showTime);
        RewardReporter.reportShow(currentAd, sourceAppend, adId, String.valueOf(com.vivo.mobilead.i.c.a_2.a), 1, reportId, exposeMode);
        int[] mp = k1.e(this);
        RewardEventRecorder.record(currentAd, com.vivo.mobilead.model.EventTypes.EventType.c, mp[0], mp[1], mp[2], mp[3], sourceAppend, null);
        com.vivo.mobilead.nnative.a_2.a();
    }

    /**
     * Shows one of two hint texts, chosen by u(), which is true when the bottom text or the card
     * title is visible; after the end page nothing is shown.
     */
    public void A() {
        if (!videoEnded && getContext() != null) {
            showHint(u() ? StringDecoder.decryptString(new byte[]{}, 85)
                    : XorDecoder.decode(new byte[]{}, 136));
        }
    }

    /**
     * Hides the countdown and its line but makes sure the bottom text stays visible; each view is
     * touched only when its visibility actually changes.
     */
    public void hideCountdown() {
        if (countdownText != null && countdownText.getVisibility() != ViewBase.GONE) {
            countdownText.setVisibility(ViewBase.GONE);
        }
        if (lineView != null && lineView.getVisibility() != ViewBase.GONE) {
            lineView.setVisibility(ViewBase.GONE);
        }
        if (bottomText != null && bottomText.getVisibility() != ViewBase.VISIBLE) {
            bottomText.setVisibility(ViewBase.VISIBLE);
        }
    }

    public void showCloseView() {
        if (closeView != null) {
            closeView.setVisibility(ViewBase.VISIBLE);
        }
    }

    public void showSkipConfirmDialog() {
        // Dialog action codes: 501 closes the page, 502 resumes, 503 and 505 are clicks that also
        // grant the reward, and 504 closes through o.
        skipConfirmDialog.setActionListener(new com.vivo.mobilead.unified.base.view.z.c.DialogActionListener() {
            @Override
            public void onAction(int actionType, com.vivo.mobilead.unified.base.view.z.b.DialogClickPoint clickInfo,
                          com.vivo.mobilead.model.EventTypes.ClickSource clickSource) {
                AdModel adModel = RewardVideoPage.this.currentAd;
                switch (actionType) {
                    case 501:
                        RewardVideoPage.this.closePage();
                        break;
                    case 502:
                        RewardVideoPage.this.resume();
                        break;
                    case 503:
                        // 503 needs both an ad and a click point; without them the dialog action
                        // does nothing.
                        if (adModel != null && clickInfo != null) {
                            RewardVideoPage.this.a(clickInfo.getX(), clickInfo.getY(), actionType, RewardVideoPage.this.currentAd, clickSource);
                        }
                        break;
                    case 504:
                        if (adModel != null) {
                            RewardVideoPage.this.o();
                        }
                        break;
                    case 505:
                        if (adModel != null) {
                            RewardVideoPage.this.b(clickInfo.getX(), clickInfo.getY(), actionType, adModel, clickSource);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Showing the dialog pauses the page and dismissing it resumes, through the shared
        // listeners.
        skipConfirmDialog.setOnDismissListener(dialogDismissListener);
        skipConfirmDialog.setOnShowListener(dialogShowListener);
        skipConfirmDialog.show();
    }

    public void showCountdown() {
        if (countdownText != null && countdownText.getVisibility() != ViewBase.VISIBLE) {
            countdownText.setVisibility(ViewBase.VISIBLE);
        }
        if (lineView != null && lineView.getVisibility() != ViewBase.VISIBLE) {
            lineView.setVisibility(ViewBase.VISIBLE);
        }
        if (bottomText != null && bottomText.getVisibility() != ViewBase.VISIBLE) {
            bottomText.setVisibility(ViewBase.VISIBLE);
        }
    }

    public void F() {
        if (hintToast == null) {
            return;
        }
        hintToast.show(StringDecoder.decryptString(new byte[]{}, 218));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch point is stored after normal dispatch, for clicks that are later reported
        // without coordinates of their own.
        boolean dispatch = super.dispatchTouchEvent(ev);
        touchRawX = (int) ev.getRawX();
        touchRawY = (int) ev.getRawY();
        return dispatch;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on every attach and removed on detach, so the pre-draw listener is not left
        // registered on a detached view tree.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Regaining focus restarts playback that was deferred by buffering while unfocused; the
        // flag is cleared so this happens once.
        this.windowFocused = hasWindowFocus;
        if (hasWindowFocus) {
            com.vivo.mobilead.unified.base.m.e.TemplateVideoView videoView = templateVideoView;
            if (reloadPending && videoView != null) {
                videoView.g();
                reloadPending = false;
            }
        }
    }

    @Override
    public boolean process(EventData eventData) {
        // Handles events from the template; any event with a view and a container is consumed and
        // returns true, even when clicks are disabled, and only other events return false.
        if (eventData != null) {
            ViewBase viewBase = eventData.mVB;
            if (viewBase != null && eventData.mContainer != null) {
                // Until the video is ready or fails every template event is consumed here without
                // any effect.
                if (!clicksEnabled) {
                    return true;
                }
                String action = viewBase.getAction();
                int rawX = eventData.rawX;
                int rawY = eventData.rawY;
                int buttonX = eventData.x;
                int buttonY = eventData.y;
                String viewInfo = StringDecoder.decryptString(new byte[]{}, 118) + action + XorDecoder.decode(new byte[]{}, 193)
                        + eventData.mView.getVisibility() + StringDecoder.decryptString(new byte[]{}, 111) + eventData.mVB.decideFinalVisibility();
                VOpenLog.d(XorDecoder.decode(new byte[]{}, 191), viewInfo);
                boolean isClickAction = StringDecoder.decryptString(new byte[]{}, 41).equals(action);
                String actionValue = "";
                // A click action tells the listener onAdClick and routes through the five-argument
                // handleClick, with a parameter read from the JSON action param; a parse failure
                // leaves it empty.
                if (isClickAction) {
                    boolean auto = eventData.mVB.isAutoDL();
                    String clickParam = "";
                    if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                        String actionParams = eventData.mVB.getActionParam();
                        if (!com.vivo.advv.TextUtils.isEmpty(actionParams)) {
                            try {
                                JSONObject jsonObject = new JSONObject(actionParams);
                                clickParam = JsonParserUtil.getString(XorDecoder.decode(new byte[]{}, 207), jsonObject);
                            } catch (Exception e) {
                                LogUtil.e(XorDecoder.decode(new byte[]{}, 181), "" + e.getMessage());
                                clickParam = "";
                            }
                        }
                    }
                    UnifiedVivoRewardVideoAdListener listener = rewardVideoAdListener;
                    if (listener != null) {
                        listener.onAdClick();
                    }
                    handleClick(null, new com.vivo.mobilead.model.RewardClickInfo().setAutoDownload(auto).setRawX(rawX).setRawY(rawY).setX(buttonX).setY(buttonY)
                            .setClickSource(com.vivo.mobilead.model.EventTypes.ClickSource.b), clickParam, reportId, openCallback);
                } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
                    // Any other non-empty action is reported as an action, with a value read from
                    // its JSON param or an empty value when that fails.
                    eventData.mVB.isAutoDL();
                    if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                        try {
                            JSONObject actionParamJson = new JSONObject(eventData.mVB.getActionParam());
                            actionValue = JsonParserUtil.getString(StringDecoder.decryptString(new byte[]{}, 171), actionParamJson);
                        } catch (Exception e) {
                            LogUtil.e(StringDecoder.decryptString(new byte[]{}, 246), StringDecoder.decryptString(new byte[]{}, 107) + e.getMessage());
                        }
                    }
                    com.vivo.mobilead.model.RewardClickInfo clickInfo = new com.vivo.mobilead.model.RewardClickInfo().setRawX(rawX).setRawY(rawY).setX(buttonX).setY(buttonY).setResult(clickResult)
                            .setSourceAppend(sourceAppend).setAdId(adId).j(1).setClickSource(com.vivo.mobilead.model.EventTypes.ClickSource.b);
                    RewardReporter.reportAction(currentAd, clickInfo, actionValue, String.valueOf(com.vivo.mobilead.i.c.a_2.a),
                            XorDecoder.decode(new byte[]{}, 3), -1, reportId);
                }
                // The logo action opens the logo dialog only while the logo is visible. Its param
                // picks the gravity (1 center, 2 bottom, 3 top, anything else center) and a float
                // amount, and the event is consumed either way.
                if (StringDecoder.decryptString(new byte[]{}, 106).equals(action)) {
                    if (adLogoImage != null && adLogoImage.getVisibility() == ViewBase.VISIBLE) {
                        float amount = 0.0F;
                        int gravity = Gravity.CENTER;
                        if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                            try {
                                JSONObject actionParamJson = new JSONObject(eventData.mVB.getActionParam());
                                int actionParamType = JsonParserUtil.getInt(XorDecoder.decode(new byte[]{}, 91), actionParamJson);
                                switch (actionParamType) {
                                    case 1:
                                        gravity = Gravity.CENTER;
                                        break;
                                    case 2:
                                        gravity = Gravity.BOTTOM;
                                        break;
                                    case 3:
                                        gravity = Gravity.TOP;
                                        break;
                                    default:
                                        gravity = Gravity.CENTER;
                                }
                                amount = JsonParserUtil.getFloat(XorDecoder.decode(new byte[]{}, 84), actionParamJson);
                            } catch (Exception e) {
                                LogUtil.e(StringDecoder.decryptString(new byte[]{}, 32), StringDecoder.decryptString(new byte[]{}, 205) + e.getMessage());
                            }
                        }
                        new com.vivo.ad.e.a_2.AdLogoDialog(context).setAd(currentAd).setSourceAppend(sourceAppend).setOnShowListener(dialogShowListener).setOnDismissListener(dialogDismissListener).show(gravity, amount);
                    }
                    return true;
                }
                // These two actions find a named video view in the template and start or pause it;
                // nothing happens if the name finds another view type.
                if (XorDecoder.decode(new byte[]{}, 217).equals(action)) {
                    ViewBase root = eventData.mContainer.getVirtualView();
                    if (root != null) {
                        ViewBase videoBase = root.findViewBaseByName(XorDecoder.decode(new byte[]{}, 41));
                        if (videoBase instanceof com.vivo.mobilead.unified.base.m.e.TemplateVideoView) {
                            ((com.vivo.mobilead.unified.base.m.e.TemplateVideoView) videoBase).startVideo();
                        }
                    }
                } else if (XorDecoder.decode(new byte[]{}, 165).equals(action)) {
                    ViewBase root = eventData.mContainer.getVirtualView();
                    if (root != null) {
                        ViewBase videoBase = root.findViewBaseByName(XorDecoder.decode(new byte[]{}, 53));
                        if (videoBase instanceof com.vivo.mobilead.unified.base.m.e.TemplateVideoView) {
                            ((com.vivo.mobilead.unified.base.m.e.TemplateVideoView) videoBase).pauseVideo();
                        }
                    }
                }
                // Flips muted with ^= true, passes the new value to the video view, then shows the
                // matching mute image; for example a muted page becomes unmuted and shows the
                // unmuted state.
                if (XorDecoder.decode(new byte[]{}, 167).equals(action)) {
                    if (!c0) {
                        return true;
                    }
                    ViewBase root = eventData.mContainer.getVirtualView();
                    if (root != null) {
                        ViewBase videoBase = root.findViewBaseByName(XorDecoder.decode(new byte[]{}, 56));
                        if (videoBase instanceof com.vivo.mobilead.unified.base.m.e.TemplateVideoView) {
                            ((com.vivo.mobilead.unified.base.m.e.TemplateVideoView) videoBase).setVideoMuted(muted ^= true);
                            ViewBase muteBase = root.findViewBaseByName(XorDecoder.decode(new byte[]{}, 250));
                            if (muteBase instanceof com.vivo.mobilead.unified.base.m.e.TemplateMuteView) {
                                com.vivo.mobilead.unified.base.m.e.TemplateMuteView toggle = (com.vivo.mobilead.unified.base.m.e.TemplateMuteView) muteBase;
                                if (muted) {
                                    toggle.showMuted();
                                } else {
                                    toggle.showUnmuted();
                                }
                            }
                        }
                    }
                } else if (StringDecoder.decryptString(new byte[]{}, 92).equals(action)) {
                    // Both of these actions report a five-element click and open the dialog, with
                    // type 1 or 0.
                    com.vivo.mobilead.util.AdReporter.reportFiveElementClick(currentAd, sourceAppend);
                    showFiveElementDialog(1);
                } else if (StringDecoder.decryptString(new byte[]{}, 200).equals(action)) {
                    com.vivo.mobilead.util.AdReporter.reportFiveElementClick(currentAd, sourceAppend);
                    showFiveElementDialog(0);
                } else if (XorDecoder.decode(new byte[]{}, 128).equals(action)) {
                    VOpenLog.w(XorDecoder.decode(new byte[]{}, 82),
                            XorDecoder.decode(new byte[]{}, 195));
                    // One action runs the skip flow through handleSkip.
                    skip();
                } else if (StringDecoder.decryptString(new byte[]{}, 36).equals(action)) {
                    VOpenLog.w(StringDecoder.decryptString(new byte[]{}, 198),
                            StringDecoder.decryptString(new byte[]{}, 107));
                    // The other runs r, which resumes an interactive ad or closes the page as a
                    // click.
                    r();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setMute(boolean state) {
        // Updates the mute view first, then the video view, so both always show the same muted
        // state.
        this.muted = state;
        if (muteView != null) {
            if (state) {
                muteView.showMuted();
            } else {
                muteView.showUnmuted();
            }
        }
        com.vivo.mobilead.unified.base.m.e.TemplateVideoView videoView = templateVideoView;
        if (videoView != null) {
            videoView.setVideoMuted(this.muted);
        }
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        rewardVideoAdListener = listener;
    }

    // polls until playback has a position, then reports the exposure
    private void startExposurePoll() {
        // A new single-thread executor on each start checks every 100 ms, starting at once, and
        // shuts itself down at the first positive position. For exposeMode 2 or 3 it still runs
        // but reports nothing.
        final ScheduledExecutorService poller = new ScheduledThreadPoolExecutor(1);
        exposurePoller = poller;
        poller.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                com.vivo.mobilead.unified.base.m.e.TemplateVideoView videoView = RewardVideoPage.this.templateVideoView;
                // Position comes from the video view, or from the last progress value once the
                // view has been removed.
                if ((videoView == null ? (int) RewardVideoPage.this.videoPosition : videoView.getPlayedPosition()) > 0) {
                    if (RewardVideoPage.this.exposeMode == 0) {
                        RewardVideoPage.this.reportExposure();
                    }
                    if (RewardVideoPage.this.exposeMode == 1) {
                        RewardVideoPage.this.reportShow();
                    }
                    poller.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    private void closePage() {
        closeAd(false);
    }

    private void enableClicks() {
        clicksEnabled = true;
    }

    /**
     * Returns true only when this call granted the reward and a listener was told; if the reward
     * was already granted it returns false and does nothing.
     */
    private boolean grantReward() {
        boolean verified = false;
        if (!rewardGranted) {
            rewardGranted = true;
            UnifiedVivoRewardVideoAdListener listener = rewardVideoAdListener;
            if (listener != null) {
                listener.onRewardVerify();
                verified = true;
            }
            hideCountdown();
        }
        return verified;
    }

    private boolean u() {
        if (bottomText != null && bottomText.getVisibility() == ViewBase.VISIBLE) {
            return true;
        }
        if (adCardView.isTitleVisible()) {
            return true;
        }
        return false;
    }

    /**
     * With enableSkip, an earned reward closes the page at once and an unearned one pauses and
     * asks. Without it, an earned reward ends the video on the end page, and an unearned one asks
     * only after the reward percent or an error, otherwise also ends on the end page.
     */
    private void handleSkip() {
        if (enableSkip) {
            if (rewardGranted) {
                closePage();
            } else {
                com.vivo.mobilead.unified.base.m.e.TemplateVideoView videoView = templateVideoView;
                if (videoView != null) {
                    videoView.pauseVideo();
                }
                showSkipConfirmDialog();
            }
        } else {
            if (rewardGranted) {
                stopPlayback();
                showEndPage(currentAd);
                return;
            }
            if (rewardPercentReached || pendingClose) {
                com.vivo.mobilead.unified.base.m.e.TemplateVideoView videoView = templateVideoView;
                if (videoView != null) {
                    videoView.pauseVideo();
                }
                showSkipConfirmDialog();
                return;
            }
            stopPlayback();
            showEndPage(currentAd);
        }
    }

    /**
     * Always reports once at once; with a non-zero expose delay in the config a second report and
     * the show record are scheduled, otherwise they run right away.
     */
    private void reportExposure() {
        com.vivo.ad.model.RewardVideoConfig videoConfig = currentAd.getRewardConfig();
        RewardReporter.reportExposure(currentAd, sourceAppend, adId, String.valueOf(com.vivo.mobilead.i.c.a_2.a), 1, reportId);
        if (videoConfig != null && videoConfig.getExposeDelay() != 0) {
            // The scheduled delay is 100 ms shorter than configured and never negative: 1000
            // becomes 900, and 50 becomes 0.
            long delay = videoConfig.getExposeDelay();
            if (delay != 0) {
                delay = delay - 100;
            }
            if (delay <= 0) {
                delay = 0;
            }
            setTag(538120228, Long.valueOf(showTime = System.currentTimeMillis()));
            currentAd.setShowTime(showTime);
            currentAd.setExposeTime(showTime);
            // A countdown confirm dialog is given the same show time as the report.
            if (skipConfirmDialog instanceof com.vivo.mobilead.unified.base.view.CountdownSkipConfirmDialog) {
                ((com.vivo.mobilead.unified.base.view.CountdownSkipConfirmDialog) skipConfirmDialog).setShowTime(showTime);
            }
            com.vivo.mobilead.util.ExposureScheduler.getInstance().schedule(showTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    RewardReporter.reportExposure(RewardVideoPage.this.currentAd, RewardVideoPage.this.sourceAppend, RewardVideoPage.this.adId, String.valueOf(com.vivo.mobilead.i.c.a_2.a), 1, RewardVideoPage.this.reportId, -1);
                    int[] mp = k1.e(RewardVideoPage.this);
                    RewardEventRecorder.record(RewardVideoPage.this.currentAd, com.vivo.mobilead.model.EventTypes.EventType.c, mp[0], mp[1], mp[2], mp[3], RewardVideoPage.this.sourceAppend, null);
                }
            }, delay, currentAd);
        } else {
            RewardReporter.reportExposure(currentAd, sourceAppend, adId, String.valueOf(com.vivo.mobilead.i.c.a_2.a), 1, reportId, -1);
            int[] mp = k1.e(this);
            RewardEventRecorder.record(currentAd, com.vivo.mobilead.model.EventTypes.EventType.c, mp[0], mp[1], mp[2], mp[3], sourceAppend, null);
        }
    }

    /**
     * Grants the reward if still pending, reports the end with the played position and duration
     * from the view or from the last progress values, records the completion event once, then
     * stops playback and shows the end page.
     */
    public void handleVideoCompletion() {
        if (!rewardGranted) {
            rewardGranted = true;
            UnifiedVivoRewardVideoAdListener rewardListener = rewardVideoAdListener;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
            }
            hideCountdown();
        }
        MediaListener listener = mediaListener;
        if (listener != null) {
            listener.onVideoCompletion();
        }
        com.vivo.mobilead.unified.base.m.e.TemplateVideoView videoView = templateVideoView;
        int playedMillis = videoView == null ? (int) videoPosition : videoView.getPlayedPosition();
        int endMillis = videoView == null ? (int) videoDuration : videoView.getVideoDuration();
        RewardReporter.reportVideoEnd(currentAd, playedMillis, endMillis, 1, sourceAppend, adId);
        if (!videoCompleted) {
            videoCompleted = true;
            RewardEventRecorder.record(currentAd, com.vivo.mobilead.model.EventTypes.EventType.f, sourceAppend, null);
        }
        stopPlayback();
        showEndPage(currentAd);
    }

    public void hideHint() {
        if (hintToast != null) {
            hintToast.hide();
        }
    }

    public void skip() {
        handleSkip();
    }

    /**
     * dialogShowing is cleared before resume, which would otherwise return without doing anything.
     */
    public void onDialogDismissed() {
        dialogShowing = false;
        resume();
    }

    public void o() {
        closePage();
    }

    public void onDialogShown() {
        dialogShowing = true;
        pause();
    }

    /**
     * An interactive ad whose card was not opened by a click, as h0 records from b, resumes the
     * video, close button and card title. Any other case closes the page as a click and reports
     * the end close; exceptions are only logged.
     */
    public void r() {
        try {
            if (!h0 && interactMode) {
                com.vivo.mobilead.unified.base.m.e.TemplateControlView controlView = controlBar;
                if (controlView != null) {
                    controlView.k();
                }
                com.vivo.mobilead.unified.base.m.e.TemplateVideoView videoView = templateVideoView;
                if (videoView != null) {
                    videoView.resumeVideo();
                }
                showCloseView();
                adCardView.showTitle();
            } else {
                com.vivo.mobilead.unified.base.m.e.TemplateControlView controlView = controlBar;
                if (controlView != null) {
                    controlView.j();
                }
                closeAd(true);
                RewardReporter.reportEndClose(currentAd, sourceAppend);
            }
        } catch (Exception e) {
            LogUtil.e(XorDecoder.decode(new byte[]{}, 70), StringDecoder.decryptString(new byte[]{}, 125) + e.getMessage());
        }
    }

    public void hideCloseView() {
        if (closeView != null) {
            closeView.setVisibility(ViewBase.GONE);
        }
    }

    public void stopPlayback() {
        // Releases the player but keeps the view, hides the hint and stops the exposure poll; any
        // error from the shutdown is ignored.
        c0 = true;
        hideHint();
        com.vivo.mobilead.unified.base.m.e.TemplateVideoView videoView = templateVideoView;
        if (videoView != null) {
            videoView.releaseVideo();
        }
        try {
            if (exposurePoller != null) {
                exposurePoller.shutdown();
            }
        } catch (Exception e) {
        }
    }

    /**
     * After this templateVideoView is null, so later position reads fall back on videoPosition and
     * videoDuration.
     */
    public void removeVideoView() {
        com.vivo.mobilead.unified.base.m.e.TemplateVideoView videoView = templateVideoView;
        if (videoView != null) {
            videoView.releaseVideo();
            videoView.setVisibility(ViewBase.GONE);
            templateVideoView = null;
        }
    }

    /**
     * Integer division truncates: a 15500 ms video with rewardSeconds 30 gives 15, and a 40000 ms
     * one gives 30.
     */
    private void initCountdown() {
        com.vivo.mobilead.unified.base.m.e.TemplateVideoView videoView = templateVideoView;
        if (videoView != null) {
            countdownSeconds = Math.min(videoView.getVideoDuration() / 1000, rewardSeconds);
        }
    }

    /**
     * Reports the control bar position, or zeros when there is no bar, then stops playback,
     * cancels the delayed exposure for showTime and releases the card and template.
     */
    @Override
    public void release() {
        double x = 0.0;
        double y = 0.0;
        double clickLinkPosition = 0.0;
        if (controlBar != null) {
            x = controlBar.getPositionX();
            y = controlBar.getPositionY();
            clickLinkPosition = controlBar.getClickLinkPosition();
        }
        RewardReporter.reportControlBarPosition(currentAd, sourceAppend, x, y, clickLinkPosition);
        stopPlayback();
        com.vivo.mobilead.util.ExposureScheduler.getInstance().cancel(showTime);
        adCardView.release();
        if (templateResult != null) {
            templateResult.release();
        }
    }

    @Override
    public void e() {
        A();
    }

    /**
     * Mutes the card while paused; resume restores the page's mute state only when the card guide
     * is showing.
     */
    @Override
    public void pause() {
        com.vivo.mobilead.unified.base.m.e.TemplateVideoView videoView = templateVideoView;
        if (videoView != null) {
            videoView.pauseVideo();
        }
        adCardView.pauseAd();
        adCardView.setMuted(true);
    }

    @Override
    public void resume() {
        // Does nothing while a dialog is up or after a video error. A pending reload releases the
        // player and seeks to resumePosition first, then either the video or the visible card
        // guide resumes.
        if (!dialogShowing && !pendingClose) {
            com.vivo.mobilead.unified.base.m.e.TemplateVideoView videoView = templateVideoView;
            if (reloadPending && videoView != null) {
                reloadPending = false;
                videoView.releaseVideo();
                videoView.seekToPosition(resumePosition);
            }
            if (!adCardView.isGuideVisible()) {
                if (videoView != null) {
                    videoView.resumeVideo();
                }
            } else {
                adCardView.resumeView();
                adCardView.setMuted(muted);
            }
        }
    }

    /**
     * Opens the in-page card. It pauses the video unless called for a click, stores isClick in h0
     * for r, hides the close button and guide and sets the progress; with no delay loading starts
     * at once.
     */
    private void b(boolean isClick, int clickPosition) {
        try {
            this.h0 = isClick;
            if (!isClick) {
                com.vivo.mobilead.unified.base.m.e.TemplateVideoView videoView = templateVideoView;
                if (videoView != null) {
                    videoView.pauseVideo();
                }
            }
            com.vivo.mobilead.unified.base.m.e.TemplateControlView controlView = controlBar;
            if (controlView != null) {
                controlView.i();
            }
            if (adCardView != null) {
                if (cardDelaySeconds > 0L) {
                    if (!n && replayed) {
                        adCardView.startLoading();
                    } else {
                        adCardView.showTitleLayer();
                    }
                    hideCloseView();
                    adCardView.hideGuide();
                    adCardView.setProgress(clickPosition);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RewardVideoPage.this.adCardView.startLoading();
                        }
                    }, cardDelaySeconds * 1000L);
                } else {
                    hideCloseView();
                    adCardView.hideGuide();
                    adCardView.setProgress(clickPosition);
                    adCardView.startLoading();
                }
            }
        } catch (Exception e) {
            LogUtil.e(StringDecoder.decryptString(new byte[]{}, 134), XorDecoder.decode(new byte[]{}, 91) + e.getMessage());
        }
    }

    /**
     * canSkipReward holds for a non-close jump after an error or a completed video; the click text
     * switches only when the video completed without an error, and the position falls back on
     * videoPosition once the view is gone.
     */
    private void jumpToLanding(boolean isCloseClick, int clickPosition) {
        String defaultClickUrl = XorDecoder.decode(new byte[]{}, 204);
        boolean canSkipReward = !isCloseClick && (pendingClose || videoCompleted);
        String clickUrl = videoCompleted && !pendingClose ? XorDecoder.decode(new byte[]{}, 118) : defaultClickUrl;
        com.vivo.mobilead.unified.base.m.e.TemplateVideoView videoView = templateVideoView;
        int playedMillis = videoView == null ? (int) this.videoPosition : videoView.getPlayedPosition();
        com.vivo.mobilead.util.o.a(context, currentAd, false, false, backUrlInfo, sourceAppend, -1, 1, requestSource,
                canSkipReward, clickUrl, playedMillis, isCloseClick, clickPosition);
    }

    /**
     * 关闭广告流程
     */
    public void closeAd(boolean isClick) {
        // The listener hears onAdClose first. A close that is not a click is reported with 1 and
        // 7, a click close with -1, 16 and a text that depends on completion without error.
        UnifiedVivoRewardVideoAdListener listener = rewardVideoAdListener;
        if (listener != null) {
            listener.onAdClose();
        }
        com.vivo.mobilead.unified.base.m.e.TemplateVideoView videoView = templateVideoView;
        int pos = videoView == null ? 0 : videoView.getPlayedPosition();
        if (!isClick) {
            RewardReporter.reportClose(currentAd, sourceAppend, adId, 1, pos, 7);
        } else {
            String defaultClickUrl = XorDecoder.decode(new byte[]{}, 170);
            String clickUrl = videoCompleted && !pendingClose ? StringDecoder.decryptString(new byte[]{}, 120) : defaultClickUrl;
            RewardReporter.reportClose(currentAd, sourceAppend, adId, -1, pos, 16, clickUrl, -1, null);
        }
        // Cancels the pending delayed exposure and stops playback before finishing the Activity,
        // when the page sits in one.
        com.vivo.mobilead.util.ExposureScheduler.getInstance().cancel(showTime);
        stopPlayback();
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Looks up title, icon and logo in a named layout, fills the app info and gives the card the
     * same description and icon.
     */
    private void bindTitleAndIcon(ViewBase vafContainer, AdModel ad, Context context) {
        ViewBase rewardLayout = vafContainer.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 1));
        if (rewardLayout != null) {
            ViewBase titleView = rewardLayout.findViewBaseByName(XorDecoder.decode(new byte[]{}, 122));
            if (titleView instanceof NativeText) {
                titleText = (NativeText) titleView;
            }
            ViewBase iconView = rewardLayout.findViewBaseByName(XorDecoder.decode(new byte[]{}, 2));
            if (iconView instanceof NativeImage) {
                iconImage = (NativeImage) iconView;
            }
        }
        String title = ad.getTitle();
        String desc = ad.getDescription();
        if (desc == null) {
            desc = "";
        }
        Bitmap icon = com.vivo.mobilead.cache2.CacheManager.getInstance().getBitmap(com.vivo.mobilead.util.AdDataUtils.getIconUrl(ad));
        // Without a cached icon the title is cut (to 4 characters when i1.a(title) is true, else
        // 8) and put in front of the description; e.g. SuperGame Pro becomes SuperGam.
        if (icon == null && !TextUtils.isEmpty(title)) {
            if (i1.a(title)) {
                if (title.length() > 4) {
                    title = title.substring(0, 4);
                }
            } else if (title.length() > 8) {
                title = title.substring(0, 8);
            }
            desc = title + desc;
        }
        setAppInfo(desc, icon);
        ViewBase logoView = null;
        if (rewardLayout != null) {
            logoView = rewardLayout.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 122));
        }
        if (logoView instanceof NativeImage) {
            NativeImage logoImage = (NativeImage) logoView;
            adLogoImage = logoImage;
            // Sets the logo image only when the template gave no source.
            if (com.vivo.advv.TextUtils.isEmpty(logoImage.getSrc())) {
                logoImage.setImageDrawable(com.vivo.mobilead.util.BitmapUtils.loadDrawable(context,
                        StringDecoder.decryptString(new byte[]{}, 15)), true);
            }
        }
        adCardView.setContent(desc, icon);
    }

    /**
     * Order matters: reward config values and muted are set first, bindTemplate then builds the
     * views and starts the video with them, and only after that is the card listener set and the
     * card shown. Clicks stay off until the video is ready.
     */
    @Override
    public void bindAd(AdModel adModel, BackUrlInfo backUrlInfo, String sourceAppend, int requestSource, int style, boolean mute) {
        currentAd = adModel;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = sourceAppend;
        adId = adModel.getAdId();
        this.requestSource = requestSource;
        interactMode = adModel.getInteractMode() == 1;
        this.muted = mute;
        if (adModel != null) {
            // With a reward config a countdown confirm dialog may replace the plain one, and the
            // config's mute setting overrides the mute argument.
            if (adModel.getRewardConfig() != null && context != null) {
                if (adModel.getRewardConfig().l() == 1 && adModel.getRewardConfig().f0() != 1) {
                    this.skipConfirmDialog = new com.vivo.mobilead.unified.base.view.CountdownSkipConfirmDialog(context, adModel.getRewardConfig().getDialogCountdown());
                } else {
                    this.skipConfirmDialog = new com.vivo.mobilead.unified.base.view.PlainSkipConfirmDialog(context);
                }
                this.muted = adModel.getRewardConfig().isMuted();
            }
            if (skipConfirmDialog != null) {
                skipConfirmDialog.setAd(adModel);
            }
        }
        disableClicks();
        com.vivo.ad.model.RewardVideoConfig videoConfig = adModel.getRewardConfig();
        // These values drive the rules above: skipping, reward percent and seconds, stall checks,
        // card delay, progress display and when the exposure is reported.
        if (videoConfig != null) {
            enableSkip = com.vivo.mobilead.util.o.a(videoConfig.getFlags(), 3) == 1;
            rewardPercent = videoConfig.getRewardPercent();
            stallCheckTicks = videoConfig.getStallCheckTicks();
            videoConfig.V();
            rewardSeconds = videoConfig.getRewardSeconds();
            cardDelaySeconds = videoConfig.getCardDelaySeconds();
            showProgress = videoConfig.isShowProgress();
            exposeMode = videoConfig.getExposeMode();
            this.muted = videoConfig.isMuted();
        }
        adCardView.bindModel(adModel, sourceAppend, backUrlInfo, requestSource, style);
        bindTemplate(adModel, null, context);
        adCardView.setClickEnabled(interactMode);
        adCardView.setPaused(x);
        adCardView.setMuted(this.muted);
        com.vivo.mobilead.unified.base.m.e.TemplateVideoView videoView = templateVideoView;
        if (videoView != null) {
            videoView.setVideoMuted(this.muted);
        }
        adCardView.setCardListener(new com.vivo.mobilead.unified.base.view.e0.z.AdCardListener() {
            private boolean reported = false;

            @Override
            public void a(String message) {
                // For adType 45 this clears y; otherwise it sets n and reports one event, once per
                // listener.
                if (RewardVideoPage.this.x) {
                    RewardVideoPage.this.y = false;
                } else {
                    RewardVideoPage.this.n = true;
                    if (!reported) {
                        RewardReporter.reportEvent(RewardVideoPage.this.currentAd, StringDecoder.decryptString(new byte[]{}, 32), sourceAppend, "");
                        reported = true;
                    }
                }
            }

            @Override
            public void a() {
                RewardVideoPage.this.y = true;
                RewardVideoPage.this.replayed = true;
            }

            @Override
            public void onCardClick(int actionType, boolean clicked, com.vivo.mobilead.model.EventTypes.ClickSource clickSource) {
                // Only adType 45 reports card clicks here, with all coordinates set to -999, and
                // tells the listener onAdClick.
                if (RewardVideoPage.this.x) {
                    com.vivo.mobilead.model.RewardClickInfo clickInfo = new com.vivo.mobilead.model.RewardClickInfo().setRawX(-999).setRawY(-999).setX(-999).setY(-999)
                            .a(0.0).c(0.0).p(6).c(1).setClickSource(clickSource);
                    RewardVideoPage.this.reportClick(clickInfo, false, "", -1);
                    UnifiedVivoRewardVideoAdListener listener = RewardVideoPage.this.rewardVideoAdListener;
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }
            }

            @Override
            public void b() {
            }
        });
        adCardView.showAd();
    }

    /**
     * Ignored once the Activity is finishing. Fills in the shared fields and the last touch point,
     * records the click on the ad, passes it to RewardClickHandler and reports it with button type
     * -2.
     */
    private void handleClick(com.vivo.mobilead.model.RewardClickInfo adConfig) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean isDownLoadButton = adConfig.buttonType == 2;
            adConfig.setSourceAppend(sourceAppend).setAdId(adId).setBackUrlInfo(backUrlInfo).j(1).setRequestSource(requestSource).setRawX(touchRawX).setRawY(touchRawY).c(0.0).a(0.0).setDownloadButton(isDownLoadButton);
            currentAd.recordClick();
            RewardClickHandler.handleClick(context, currentAd, adConfig);
            reportClick(adConfig, false, XorDecoder.decode(new byte[]{}, 137), -2);
        }
    }

    /**
     * Needs the template container to be an IContainer; otherwise nothing is bound, added or
     * played. Each named view is looked up in the root, kept in a field and filled from the ad.
     */
    private void bindTemplate(AdModel ad, AdParams adParams, Context context) {
        if (adParams != null) {
            sourceAppend = adParams.getSourceAppend();
        }
        if (adParams != null) {
            adParams.getVideoPolicy();
        }
        View vafContainer = templateResult.getContainer();
        if (vafContainer instanceof IContainer) {
            ViewBase vafContainerRoot = ((IContainer) vafContainer).getVirtualView();
            if (vafContainerRoot != null) {
                ViewBase closeViewBase = vafContainerRoot.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 159));
                closeView = closeViewBase;
                if (closeViewBase != null) {
                    closeViewBase.setVisibility(ViewBase.VISIBLE);
                }
                adCardView.bindViews(this, vafContainerRoot);
                ViewBase videoContainer = vafContainerRoot.findViewBaseByName(XorDecoder.decode(new byte[]{}, 208));
                if (videoContainer instanceof com.vivo.mobilead.unified.base.m.e.TemplateVideoView) {
                    com.vivo.mobilead.unified.base.m.e.TemplateVideoView videoView = (com.vivo.mobilead.unified.base.m.e.TemplateVideoView) videoContainer;
                    templateVideoView = videoView;
                    videoView.a(true);
                    VideoMaterial videoMaterial = ad.getVideoMaterial();
                    if (videoMaterial != null) {
                        videoView.setVideoUrl(videoMaterial.getUrl());
                        videoView.setCoverUrl(videoMaterial.getImageUrl());
                    }
                    videoView.setAd(ad);
                    videoView.setVideoMeta(ad.getVideo());
                    if (!showProgress) {
                        videoView.d(false);
                    }
                    videoView.c(true);
                    videoView.setVideoMuted(this.muted);
                }
                // The mute view shows only for video material; when it names no images, two
                // fallback names are loaded, and images are set only if both load.
                boolean isInteract = com.vivo.mobilead.util.AdDataUtils.getMaterialType(ad) == com.vivo.mobilead.util.AdDataUtils.MATERIAL_VIDEO;
                ViewBase muteBase = vafContainerRoot.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 46));
                if (muteBase instanceof com.vivo.mobilead.unified.base.m.e.TemplateMuteView) {
                    muteView = (com.vivo.mobilead.unified.base.m.e.TemplateMuteView) muteBase;
                    if (isInteract) {
                        String fragmentName = muteView.getFragmentName();
                        String fragmentUnName = muteView.getFragmentUnName();
                        if (com.vivo.advv.TextUtils.isEmpty(fragmentName) || com.vivo.advv.TextUtils.isEmpty(fragmentUnName)) {
                            fragmentName = XorDecoder.decode(new byte[]{}, 240);
                            fragmentUnName = XorDecoder.decode(new byte[]{}, 31);
                        }
                        Bitmap bitmap = com.vivo.mobilead.util.BitmapUtils.loadBitmap(context, fragmentName);
                        Bitmap bitmap2 = com.vivo.mobilead.util.BitmapUtils.loadBitmap(context, fragmentUnName);
                        if (bitmap != null && bitmap2 != null) {
                            muteView.setImages(new Bitmap[]{bitmap, bitmap2});
                        }
                        if (this.muted) {
                            muteView.showMuted();
                        } else {
                            muteView.showUnmuted();
                        }
                    } else {
                        muteBase.setVisibility(ViewBase.GONE);
                    }
                }
                bindTitleAndIcon(vafContainerRoot, ad, context);
                bindCountdownViews(vafContainerRoot);
                bindFiveElements(vafContainerRoot, ad);
                bindRating(vafContainerRoot, ad, context);
                adCardView.updateContent(context);
                ViewBase endCard = vafContainerRoot.findViewBaseByName(XorDecoder.decode(new byte[]{}, 218));
                if (endCard instanceof com.vivo.mobilead.unified.base.m.e.TemplateEndCardView) {
                    endCardView = (com.vivo.mobilead.unified.base.m.e.TemplateEndCardView) endCard;
                    endCardView.bindAd(ad);
                }
                adCardView.reportExposure();
                ViewBase controlViewBase = vafContainerRoot.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 229));
                if (controlViewBase instanceof com.vivo.mobilead.unified.base.m.e.TemplateControlView) {
                    controlBar = (com.vivo.mobilead.unified.base.m.e.TemplateControlView) controlViewBase;
                    // reportId comes from the control bar and goes with later show, exposure,
                    // click and action reports.
                    reportId = controlBar.getReportId();
                    controlBar.setClickHandler(this);
                    ViewBase targetView = vafContainerRoot.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 112));
                    controlBar.bindAd(currentAd, targetView);
                }
            }
            com.vivo.mobilead.model.TemplateResult result = templateResult;
            if (result != null) {
                VafContext vafContext = result.getVafContext();
                if (vafContext != null) {
                    // Event registration, adding the container and starting the video happen only
                    // when a VafContext exists.
                    vafContext.getEventManager().register(0, this);
                    addView(vafContainer);
                    loadVideo(ad);
                }
            }
        }
    }

    /**
     * 505 is the dialog's rewarded click: it goes through the open callback path and grants the
     * reward, while other types use the plain path. onAdClick fires in both cases, even if the
     * Activity was finishing.
     */
    public void b(int clickX, int clickY, int actionType, AdModel ad, com.vivo.mobilead.model.EventTypes.ClickSource clickSource) {
        boolean appAd = com.vivo.mobilead.util.DownloadUtils.isDownloadable(ad);
        if (actionType == 505) {
            handleClick(new com.vivo.mobilead.model.RewardClickInfo().setAutoDownload(appAd).p(4).setButtonType(1).c(1).setX(clickX).setY(clickY).setClickSource(clickSource), false, actionType, openCallback);
            grantReward();
        } else {
            handleClick(new com.vivo.mobilead.model.RewardClickInfo().setAutoDownload(appAd).p(4).setButtonType(1).c(1).setX(clickX).setY(clickY).setClickSource(clickSource));
        }
        UnifiedVivoRewardVideoAdListener listener = rewardVideoAdListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /**
     * Marks videoEnded, which stops A's hint, and drops the video view. Without a web URL,
     * interactive ads open the card as a click, direct-jump ads jump and then close, and others
     * hide the close button and show the card background.
     */
    private void showEndPage(AdModel ad) {
        com.vivo.mobilead.unified.base.m.e.TemplateControlView controlView = controlBar;
        if (controlView != null) {
            controlView.j();
        }
        videoEnded = true;
        if (TextUtils.isEmpty(ad.getWebUrl())) {
            removeVideoView();
            if (interactMode) {
                b(true, 2);
            } else if (ad.isDirectJump()) {
                jumpToLanding(true, 2);
                closeAd(true);
            } else {
                if (closeView != null) {
                    closeView.setVisibility(ViewBase.GONE);
                }
                adCardView.showBackground();
                RewardReporter.reportEvent(ad, XorDecoder.decode(new byte[]{}, 221), sourceAppend, "");
            }
        } else {
            removeVideoView();
            com.vivo.mobilead.util.o.a(getContext(), ad, false, false, backUrlInfo, sourceAppend, -1, 1, requestSource, false, "", -1, false);
            closePage();
        }
    }

    /**
     * All three views start hidden and showCountdown or updateCountdown reveals them; the bottom
     * text gets a default only when the template left it empty.
     */
    private void bindCountdownViews(ViewBase vafContainerRoot) {
        ViewBase bottomTextBase = vafContainerRoot.findViewBaseByName(XorDecoder.decode(new byte[]{}, 86));
        if (bottomTextBase instanceof NativeText) {
            bottomTextBase.setVisibility(ViewBase.GONE);
            bottomText = (NativeText) bottomTextBase;
            if (com.vivo.advv.TextUtils.isEmpty(bottomText.getText())) {
                bottomText.setText(XorDecoder.decode(new byte[]{}, 255));
            }
        }
        ViewBase lineBase = vafContainerRoot.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 245));
        if (lineBase instanceof NativeLine) {
            lineBase.setVisibility(ViewBase.GONE);
            lineView = (NativeLine) lineBase;
        }
        ViewBase timeBase = vafContainerRoot.findViewBaseByName(XorDecoder.decode(new byte[]{}, 155));
        if (timeBase instanceof NativeText) {
            timeBase.setVisibility(ViewBase.GONE);
            countdownText = (NativeText) timeBase;
        }
    }

    /**
     * 设置app 信息
     */
    public void setAppInfo(String title, Bitmap icon) {
        // A missing icon hides the icon view; an empty title leaves the current text as it was.
        if (icon != null) {
            if (iconImage != null) {
                iconImage.setBitmap(icon);
            }
        } else {
            if (iconImage != null) {
                iconImage.setVisibility(ViewBase.GONE);
            }
        }
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    private void bindRating(ViewBase vafContainerRoot, AdModel ad, Context context) {
        AdInfo appInfo = ad.getAdInfo();
        ViewBase ratingView = vafContainerRoot.findViewBaseByName(XorDecoder.decode(new byte[]{}, 46));
        ViewBase ratingTextBase = vafContainerRoot.findViewBaseByName(XorDecoder.decode(new byte[]{}, 177));
        ViewBase lineBase = vafContainerRoot.findViewBaseByName(XorDecoder.decode(new byte[]{}, 31));
        ViewBase countTextBase = vafContainerRoot.findViewBaseByName(XorDecoder.decode(new byte[]{}, 58));
        ViewBase iconBase = vafContainerRoot.findViewBaseByName(XorDecoder.decode(new byte[]{}, 39));
        if (appInfo != null) {
            // The score is clamped into 4 to 5, so 3.2 shows 4.0, 4.6 stays and 5.3 shows 5.0;
            // without app info all five views are hidden.
            float rating = 5F;
            if (appInfo != null) {
                float value = appInfo.getScore();
                if (value < 4.0f) value = 4.0f;
                if (value > 5.0f) value = 5.0f;
                rating = value;
            } else {
                rating = 4.0f;
            }
            if (ratingView instanceof com.vivo.mobilead.unified.base.interact.widget.ScoreBarView) {
                ((com.vivo.mobilead.unified.base.interact.widget.ScoreBarView) ratingView).setScore(rating);
            }
            if (ratingTextBase instanceof NativeText) {
                NativeText text = (NativeText) ratingTextBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(String.valueOf(rating));
                }
            }
            if (countTextBase instanceof NativeText) {
                NativeText text = (NativeText) countTextBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    String countText = appInfo.getDownloadCount();
                    if (!com.vivo.advv.TextUtils.isEmpty(countText)) {
                        text.setText(countText + StringDecoder.decryptString(new byte[]{}, 117));
                    }
                }
            }
            if (iconBase instanceof NativeImage) {
                NativeImage image = (NativeImage) iconBase;
                if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
                    image.setImageDrawable(com.vivo.mobilead.util.BitmapUtils.loadDrawable(context,
                            StringDecoder.decryptString(new byte[]{}, 91)), true);
                }
            }
        } else {
            if (ratingView != null) {
                ratingView.setVisibility(ViewBase.GONE);
            }
            if (ratingTextBase != null) {
                ratingTextBase.setVisibility(ViewBase.GONE);
            }
            if (lineBase != null) {
                lineBase.setVisibility(ViewBase.GONE);
            }
            if (countTextBase != null) {
                countTextBase.setVisibility(ViewBase.GONE);
            }
            if (iconBase != null) {
                iconBase.setVisibility(ViewBase.GONE);
            }
        }
    }

    private void loadVideo(AdModel ad) {
        VideoMaterial videoMaterial = ad.getVideoMaterial();
        // videoUrl is reset first, so onVideoStop reports an empty URL when the ad has no video
        // material.
        videoUrl = "";
        if (videoMaterial != null) {
            String source = videoUrl = videoMaterial.getUrl();
            com.vivo.mobilead.unified.base.m.e.TemplateVideoView videoView = templateVideoView;
            if (!TextUtils.isEmpty(source) && videoView != null) {
                videoView.setVideoUrl(videoMaterial.getUrl());
                videoView.setCoverUrl(videoMaterial.getImageUrl());
                videoView.setAd(ad);
                videoView.setVideoMeta(ad.getVideo());
                videoView.setVideoMuted(this.muted);
                videoView.bindVideoListener(videoListener);
                videoView.g();
                videoView.startVideo();
            }
        }
        // Playback starts only with a non-empty URL and a video view; exposeMode falls back to 0
        // unless material type 9 comes with a URL.
        if (ad.getMaterialType() != 9 || TextUtils.isEmpty(videoUrl)) {
            exposeMode = 0;
        }
    }

    private void bindFiveElements(ViewBase vafContainerRoot, AdModel ad) {
        ViewBase nameBase = vafContainerRoot.findViewBaseByName(XorDecoder.decode(new byte[]{}, 216));
        ViewBase versionBase = vafContainerRoot.findViewBaseByName(XorDecoder.decode(new byte[]{}, 17));
        ViewBase sizeBase = vafContainerRoot.findViewBaseByName(XorDecoder.decode(new byte[]{}, 182));
        ViewBase labelBase = vafContainerRoot.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 207));
        ViewBase captionBase = vafContainerRoot.findViewBaseByName(XorDecoder.decode(new byte[]{}, 82));
        ViewBase detailBase = vafContainerRoot.findViewBaseByName(XorDecoder.decode(new byte[]{}, 189));
        // Without five-element data all six views hide; otherwise each empty text is filled from
        // the app info.
        if (!com.vivo.mobilead.util.AdCheckUtils.hasFiveElements(ad)) {
            if (nameBase != null) {
                nameBase.setVisibility(ViewBase.GONE);
            }
            if (versionBase != null) {
                versionBase.setVisibility(ViewBase.GONE);
            }
            if (sizeBase != null) {
                sizeBase.setVisibility(ViewBase.GONE);
            }
            if (labelBase != null) {
                labelBase.setVisibility(ViewBase.GONE);
            }
            if (captionBase != null) {
                captionBase.setVisibility(ViewBase.GONE);
            }
            if (detailBase != null) {
                detailBase.setVisibility(ViewBase.GONE);
            }
        } else {
            AdInfo appInfo = ad.getAdInfo();
            if (nameBase instanceof NativeText) {
                NativeText text = (NativeText) nameBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getAppName());
                }
            }
            if (versionBase instanceof NativeText) {
                NativeText text = (NativeText) versionBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(StringDecoder.decryptString(new byte[]{}, 123) + appInfo.getVersionName());
                }
            }
            if (sizeBase instanceof NativeText) {
                NativeText text = (NativeText) sizeBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    // Size is fileSize / 1024 with truncation plus a suffix; 5242880 gives 5120.
                    text.setText(appInfo.getFileSize() / 1024L + StringDecoder.decryptString(new byte[]{}, 15));
                }
            }
            if (labelBase instanceof NativeText) {
                NativeText text = (NativeText) labelBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(StringDecoder.decryptString(new byte[]{}, 142));
                }
            }
            if (captionBase instanceof NativeText) {
                NativeText text = (NativeText) captionBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(XorDecoder.decode(new byte[]{}, 196));
                }
            }
            if (detailBase instanceof NativeText) {
                NativeText text = (NativeText) detailBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getDeveloper());
                }
            }
        }
    }

    /**
     * A new dialog is built on each call and kept in the field; it shows only when not already
     * showing, and its listener pauses and resumes the page.
     */
    private void showFiveElementDialog(int type) {
        if (currentAd == null) {
            return;
        }
        com.vivo.ad.view.FiveElementDialog dialog = this.fiveElementDialog = new com.vivo.ad.view.FiveElementDialog(getContext(), currentAd, sourceAppend);
        if (fiveElementDialogListener != null) {
            dialog.setDialogListener(fiveElementDialogListener);
        }
        if (fiveElementDialog != null && !fiveElementDialog.isShowing()) {
            fiveElementDialog.show(type);
        }
    }

    /**
     * Like the one-argument form, but keeps the click info's own coordinates, passes the open
     * callback and reports with the given button type and end-card flag.
     */
    private void handleClick(com.vivo.mobilead.model.RewardClickInfo adConfig, boolean isEndcard, int buttonType, RewardClickHandler.OpenCallback callback) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean isDownLoadButton = adConfig.buttonType == 2;
            adConfig.setSourceAppend(sourceAppend).setAdId(adId).setBackUrlInfo(backUrlInfo).j(1).setRequestSource(requestSource).setDownloadButton(isDownLoadButton);
            currentAd.recordClick();
            RewardClickHandler.handleClick(context, currentAd, adConfig, callback);
            reportClick(adConfig, isEndcard, "", buttonType);
        }
    }

    /**
     * 503 is the dialog click that grants the reward and uses button type 1; other types use
     * button type 2 and the plain path. onAdClick fires either way.
     */
    public void a(int clickX, int clickY, int actionType, AdModel ad, com.vivo.mobilead.model.EventTypes.ClickSource clickSource) {
        boolean appAd = com.vivo.mobilead.util.DownloadUtils.isDownloadable(ad);
        if (actionType == 503) {
            handleClick(new com.vivo.mobilead.model.RewardClickInfo().setX(clickX).setY(clickY).p(4).setButtonType(1).c(1).setClickSource(clickSource).setAutoDownload(appAd), false, actionType, openCallback);
            grantReward();
        } else {
            handleClick(new com.vivo.mobilead.model.RewardClickInfo().setX(clickX).setY(clickY).p(4).setButtonType(2).c(2).setClickSource(clickSource).setAutoDownload(appAd));
        }
        UnifiedVivoRewardVideoAdListener listener = rewardVideoAdListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void showHint(String hint) {
        if (hintToast != null) {
            hintToast.show(hint);
        }
    }

    /**
     * Negative inputs are ignored; otherwise the countdown view is made visible and shows duration
     * minus progress between two texts, e.g. 30 and 12 give 18.
     */
    public void updateCountdown(long duration, long progress) {
        if (duration >= 0L && progress >= 0L) {
            if (countdownText != null) {
                if (countdownText.getVisibility() != ViewBase.VISIBLE) {
                    countdownText.setVisibility(ViewBase.VISIBLE);
                }
                countdownText.setText(StringDecoder.decryptString(new byte[]{}, 38) + (duration - progress)
                        + StringDecoder.decryptString(new byte[]{}, 33));
            }
        }
    }

    @Override
    public void onClick(ViewBase viewBase, boolean clicked, String deepUrl, int rawX, int rawY, int x, int y) {
        // Control-bar clicks use click source b; slide and area clicks below use d, and area
        // clicks carry -999 coordinates and the area itself.
        com.vivo.mobilead.model.RewardClickInfo adConfig = new com.vivo.mobilead.model.RewardClickInfo();
        adConfig.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickSource(com.vivo.mobilead.model.EventTypes.ClickSource.b);
        handleClick(null, adConfig, deepUrl, reportId, openCallback);
    }

    @Override
    public void onSlideClick(ViewBase viewBase, boolean clicked, String deepUrl, int clickType, double densityDpi, int rawX, int rawY, int x, int y) {
        com.vivo.mobilead.model.RewardClickInfo adConfig = new com.vivo.mobilead.model.RewardClickInfo();
        adConfig.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickSource(com.vivo.mobilead.model.EventTypes.ClickSource.d);
        handleClick(null, adConfig, deepUrl, reportId, openCallback);
    }

    @Override
    public void onAreaClick(ViewBase viewBase, ClickArea area, boolean trackClick) {
        String deepUrl = com.vivo.mobilead.unified.base.layout.VafParamUtils.parseActionParam(viewBase);
        com.vivo.mobilead.model.RewardClickInfo adConfig = new com.vivo.mobilead.model.RewardClickInfo();
        adConfig.setRawX(-999).setRawY(-999).setX(-999).setY(-999).setClickSource(com.vivo.mobilead.model.EventTypes.ClickSource.d);
        handleClick(area, adConfig, deepUrl, reportId, openCallback);
    }

    /**
     * onAdClick fires before the Activity check, so a click on a finishing page still reaches the
     * listener.
     */
    private void handleClick(ClickArea area, com.vivo.mobilead.model.RewardClickInfo adConfig, String deepUrl, String reportId, RewardClickHandler.OpenCallback callback) {
        UnifiedVivoRewardVideoAdListener listener = rewardVideoAdListener;
        if (listener != null) {
            listener.onAdClick();
        }
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            adConfig.p(-1).setButtonType(-1).setSourceAppend(sourceAppend).setAdId(adId).setBackUrlInfo(backUrlInfo).j(1).setRequestSource(requestSource).setDownloadButton(false);
            currentAd.recordClick();
            // The handler's result is kept in clickResult so this report and every later one carry
            // it.
            clickResult = RewardClickHandler.handleClick(context, currentAd, adConfig, callback);
            reportClick(area, adConfig, deepUrl, XorDecoder.decode(new byte[]{}, 126), -1, reportId);
        }
    }

    /**
     * Records the click event with the click info's raw and view coordinates and the area, then
     * reports the action with the current clickResult.
     */
    public void reportClick(ClickArea area, com.vivo.mobilead.model.RewardClickInfo adConfig, String deepUrl, String clickArea, int extra, String reportId) {
        com.vivo.mobilead.util.ExposureScheduler.getInstance().runNow(showTime);
        RewardEventRecorder.record(currentAd, com.vivo.mobilead.model.EventTypes.EventType.d, adConfig.rawX, adConfig.rawY, adConfig.x, adConfig.y,
                -999, -999, -999, -999, area, sourceAppend, adConfig.l, null);
        adConfig.setSourceAppend(sourceAppend).setResult(clickResult).setAdId(adId).j(1);
        RewardReporter.reportAction(currentAd, adConfig, deepUrl, String.valueOf(com.vivo.mobilead.i.c.a_2.a), clickArea, extra, reportId);
    }

    /**
     * Builds a ClickArea for the ad from the click info, records the click event, then reports the
     * click with the current clickResult and the given end-card flag.
     */
    public void reportClick(com.vivo.mobilead.model.RewardClickInfo adConfig, boolean isEndcard, String clickArea, int buttonType) {
        com.vivo.mobilead.util.ExposureScheduler.getInstance().runNow(showTime);
        ClickArea area = new ClickArea(currentAd.getAdId());
        area.a(adConfig.h);
        area.b(adConfig.i);
        RewardEventRecorder.record(currentAd, com.vivo.mobilead.model.EventTypes.EventType.d, adConfig.rawX, adConfig.rawY, adConfig.x, adConfig.y,
                -999, -999, -999, -999, area, sourceAppend, adConfig.l, null);
        AdModel ad = currentAd;
        Map<String, String> map = new HashMap<>();
        if ((buttonType == 3 || buttonType == 4 || buttonType == 505 || buttonType == 503)
                && ad != null && ad.getRewardConfig() != null && ad.getRewardConfig().l() == 1) {
            List<c0> list = ad.getRewardConfig().k();
            if (list != null && list.size() > 0) {
                c0 first = list.get(0);
                if (first != null) {
                    int count = first.getCount();
                    if (buttonType != 505 && buttonType != 503) {
                        if (count > 0) {
                            map.put(XorDecoder.decode(new byte[]{}, 172), String.valueOf(count));
                        }
                    } else if (count >= 10) {
                        map.put(StringDecoder.decryptString(new byte[]{}, 109), String.valueOf(10));
                    }
                }
            }
        }
        if (buttonType == 505) {
            map.put(XorDecoder.decode(new byte[]{}, 128), String.valueOf(0));
        } else if (buttonType == 503) {
            map.put(StringDecoder.decryptString(new byte[]{}, 150), String.valueOf(1));
        }
        adConfig.setResult(clickResult).setSourceAppend(sourceAppend).setAdId(adId).j(1);
        RewardReporter.reportClick(currentAd, -1, adConfig, String.valueOf(com.vivo.mobilead.i.c.a_2.a), isEndcard, clickArea, -999);
    }

    @Override
    public void d() {
    }
}
