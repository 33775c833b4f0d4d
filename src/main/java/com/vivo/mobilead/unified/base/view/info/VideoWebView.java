/*
 * Loads an ad page and lets its JavaScript drive and watch a native video player. loadAd installs
 * a web client that records page finish and load errors, plus a JsBridge whose listener stores the
 * callback names the page registers, answers its data request, reports tracking actions and
 * forwards play, pause and release to a VideoControl. Player events arriving through
 * MediaCallback, and changes in whether the view is actually shown, become VideoEvent objects.
 * dispatchEvent then evaluates them in the page on the handler's thread. Any event whose callback
 * name has not been registered yet is dropped.
 */
package com.vivo.mobilead.unified.base.view.info;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;
import com.vivo.mobilead.video.MediaCallback;
import com.vivo.mobilead.web.AdWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 媒体视频Webview
 *
 */
public class VideoWebView extends CommonWebView implements S2View, MediaCallback {

    /**
     * Created without a Looper, so it posts to the thread that constructed the view. dispatchEvent
     * relies on it because WebView methods must run on the UI thread, while bridge callbacks
     * arrive on another thread.
     */
    private Handler handler = new Handler();

    /**
     * Set by the page's registerVisibilityStateChange call and cleared by loadAd. Visibility
     * events go out only while it is non-null.
     */
    private String callbackName;

    /**
     * Last position reported by onVideoProgress. It stays -1 until the first report, so an early
     * pause or error event carries -1.
     */
    private long currentPosition = -1;

    /**
     * pageLoaded is set in onPageFinished and videoStarted once ad data has been queued for the
     * page. playerReady is set only on a page load error or when the ad data is not valid JSON.
     */
    private boolean pageLoaded, videoStarted, playerReady;

    private String presetText = StringDecoder.decryptString(new byte[] {}, 253);

    private String spareText = XorDecoder.decode(new byte[] {}, 70);

    /**
     * Registered through registerVideoStateChange. Every player event (start, pause, resume,
     * progress, stop, error, completion) is sent to this callback.
     */
    private String eventCallbackName;

    private String reserveText = StringDecoder.decryptString(new byte[] {}, 212);

    /**
     * Last visibility state sent to the page. It starts false, so the first time the view is
     * really shown a VISIBLE event goes out.
     */
    private boolean attached;

    /**
     * Callback name and position threshold from requestVideoCallback. progressNotified makes that
     * callback fire at most once per request.
     */
    private String progressCallbackName;
    private long progressThreshold;
    private boolean progressNotified;

    /**
     * Kept so dispose can detach its listener.
     */
    private JsBridge jsBridge;

    private AdsConvertListener adsConvertListener;

    /**
     * Supplied by the owner and may be null. Every use checks it first.
     */
    private VideoControl jsVideoBridge;

    public VideoWebView(Context context, boolean canClick) {
        super(context, canClick);
    }

    public boolean isPlayerReady() {
        return playerReady;
    }

    /**
     * 是否准备好播放视频. true则表示可以播放视频了
     */
    public boolean isReady() {
        return pageLoaded && videoStarted;
    }

    /**
     * Removes the view from its parent and clears the bridge listener, so later page calls do
     * nothing. It also drops the player control and the convert listener.
     */
    public void dispose() {
        ViewParent p = getParent();
        if (p instanceof ViewGroup) {
            ((ViewGroup) p).removeView(this);
        }
        if (jsBridge != null) {
            jsBridge.setListener(null);
        }
        jsVideoBridge = null;
        adsConvertListener = null;
    }

    public void setJSVideoBridge(VideoControl bridge) {
        jsVideoBridge = bridge;
    }

    public void setOnAdsConvertListener(AdsConvertListener listener) {
        adsConvertListener = listener;
    }

    /**
     * downloadSuccess is true when the page's convert result code is 0.
     */
    public interface AdsConvertListener {
        void onAdsConvertResult(boolean downloadSuccess, AdConfig config);
    }

    /**
     * setVideoState maps to pause and play, and closeWebview maps to release.
     */
    public interface VideoControl {
        void pause();

        void play();

        void release();
    }

    /**
     * Does nothing without an ad or its web info. Otherwise it resets per-page state, wires the
     * client and bridge, and then loads the page URL.
     */
    public void loadAd(final AdModel ad, String tag) {
        if (ad == null || ad.getWebInfo() == null) {
            return;
        }
        isCookieAccess = ad.getConfig().isCookieAccess();
        // Clears state left from a previous page, so isReady and visibility events wait for the
        // new page.
        pageLoaded = false;
        callbackName = null;
        setBackgroundColor(Color.TRANSPARENT);
        setWebViewClient(new AdWebViewClient(getContext(), this, this, ad.getClientExtra(), false) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageLoaded = true;
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A failed load still marks the player ready and reports the failure for this ad
                // and tag.
                playerReady = true;
                AdReporter.report(ad, tag, 4, 2);
            }
        });

        jsBridge = new JsBridge();
        jsBridge.setListener(new JsBridge.JsBridgeListener() {
            @Override
            public void onAdsConvert(AdExtraInfo adInfo) {
                // The work is handed to TaskExecutor instead of running on the JavaScript bridge
                // thread.
                TaskExecutor.execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        JSONObject jsonObject = adInfo.getExtras();
                        // For example, code 0 gives onAdsConvertResult(true, ...), and any other
                        // value gives false.
                        int code = JsonParserUtil.getInt(StringDecoder.decryptString(
                                new byte[] {}, 133), jsonObject);
                        if (adsConvertListener != null) {
                            adsConvertListener.onAdsConvertResult(code == 0, new AdConfig().withView(
                                    VideoWebView.this));
                        }
                    }
                });
            }

            @Override
            public void onRegisterVideoStateChange(AdExtraInfo adInfo) {
                // The callback name arrives in the field AdExtraInfo exposes as getUrl.
                eventCallbackName = adInfo.getUrl();
            }

            @Override
            public void onRegisterVisibilityStateChange(AdExtraInfo adInfo) {
                callbackName = adInfo.getUrl();
            }

            @Override
            public void onGetAdsData(AdExtraInfo adInfo) {
                try {
                    // If the data is not valid JSON, the catch path sends a NONE payload and sets
                    // playerReady instead of videoStarted.
                    String data = ad.getWebInfo() != null ? ad.getWebInfo().getData() : "";
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(XorDecoder.decode(new byte[] {}, 10), new JSONObject(data));
                    VideoEvent event = new VideoEvent()
                            .setPayload(new VideoEvent.EventPayload(VideoEvent.PayloadKind.VALUE, jsonObject))
                            .setScope(VideoEvent.EventScope.VIDEO).setCallback(adInfo.getUrl());
                    // videoStarted is set only after the data event has been queued.
                    dispatchEvent(event);
                    videoStarted = true;
                } catch (JSONException e) {
                    VideoEvent event = new VideoEvent().setPayload(new VideoEvent.EventPayload(
                            VideoEvent.PayloadKind.NONE, null)).setScope(VideoEvent.EventScope.VIDEO).setCallback(
                            adInfo.getUrl());
                    dispatchEvent(event);
                    playerReady = true;
                }
            }

            @Override
            public void onSendTrack(final AdExtraInfo adInfo) {
                // The action code is reported with an optional nested object serialized to text.
                // param stays empty when that object is absent.
                JSONObject jsonObject = adInfo.getExtras();
                String actionCode = JsonParserUtil.getString(StringDecoder.decryptString(
                        new byte[] {}, 103), jsonObject);

                String param = "";
                JSONObject eventObject = JsonParserUtil.getObject(
                        XorDecoder.decode(new byte[] {}, 24), jsonObject);
                if (eventObject != null) {
                    param = eventObject.toString();
                }
                ReportUtil.report(ad, ApiConfig.AdItem.TRACK, tag, actionCode, param, null, null);
            }

            @Override
            public void onCloseWebview(final AdExtraInfo adInfo) {
                TaskExecutor.execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (jsVideoBridge != null) {
                            jsVideoBridge.release();
                        }
                    }
                });
            }

            @Override
            public void onRequestVideoCallback(AdExtraInfo adInfo) {
                // Re-arms the one-shot progress callback for the new threshold and callback name.
                progressNotified = false;
                JSONObject jsonObject = adInfo.getExtras();
                progressThreshold = JsonParserUtil.getLong(StringDecoder.decryptString(
                        new byte[] {}, 75), jsonObject);
                progressCallbackName = adInfo.getUrl();
            }

            @Override
            public void onSetVideoState(final AdExtraInfo adInfo) {
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = adInfo.getExtras();

                        // A missing field defaults to -1. Only 0 (pause) and 1 (play) act, and
                        // every other value is ignored.
                        int stateValue = JsonParserUtil.getInt(StringDecoder.decryptString(
                                new byte[] {}, 2), jsonObject, -1);

                        if (stateValue == 0) {
                            if (jsVideoBridge != null) {
                                jsVideoBridge.pause();
                            }
                        } else if (stateValue == 1) {
                            if (jsVideoBridge != null) {
                                jsVideoBridge.play();
                            }
                        }
                    }
                });

            }
        });
        // Must come before loadUrl, because a newly added interface becomes visible to scripts
        // only on the next page load.
        addJavascriptInterface(jsBridge, StringDecoder.decryptString(new byte[] {}, 122));
        loadUrl(ad.getWebInfo().getUrl());
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // "Shown" means the view is visible, its window has focus and is visible, and the view is
        // attached. All five overrides compute this same test and send an event only when the
        // result differs from the last one sent, so repeated focus changes with the same outcome
        // send nothing.
        boolean attached = getVisibility() == View.VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (attached != this.attached) {
            this.attached = attached;
            dispatchVisibility(attached);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        boolean attached = getVisibility() == View.VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (attached != this.attached) {
            this.attached = attached;
            dispatchVisibility(attached);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Uses the visibility value passed in, which may belong to an ancestor, in place of this
        // view's own getVisibility.
        boolean attached = visibility == View.VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (attached != this.attached) {
            this.attached = attached;
            dispatchVisibility(attached);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        boolean attached = getVisibility() == View.VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (attached != this.attached) {
            this.attached = attached;
            dispatchVisibility(attached);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        boolean attached = getVisibility() == View.VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (attached != this.attached) {
            this.attached = attached;
            dispatchVisibility(attached);
        }
    }

    /**
     * Sends VISIBLE or HIDDEN only after the page has registered a visibility callback. Earlier
     * changes are lost, though the attached flag is still updated.
     */
    private void dispatchVisibility(boolean attached) {
        if (callbackName != null) {
            VideoEvent event = new VideoEvent();
            event.setCallback(callbackName);
            event.setPayload(new VideoEvent.EventPayload(VideoEvent.PayloadKind.VALUE,
                    new VideoEvent.VisibilityPayload(attached ?
                            VideoEvent.VisibilityValue.VISIBLE :
                            VideoEvent.VisibilityValue.HIDDEN).toJson()));
            event.setScope(VideoEvent.EventScope.VIDEO);
            dispatchEvent(event);
        }
    }

    /**
     * A null event is ignored. The script wraps event.toJson() between two fixed string pieces and
     * runs on the handler thread, and its result is discarded.
     */
    public void dispatchEvent(final VideoEvent event) {
        if (event != null) {
            handler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    evaluateJavascript(XorDecoder.decode(new byte[] {}, 52) + event.toJson()
                            + StringDecoder.decryptString(new byte[] {}, 148), null);
                }
            });
        }
    }

    /**
     * Stop always reports position 0, whatever position was last seen.
     */
    @Override
    public void onVideoStop() {
        if (eventCallbackName != null) {
            VideoEvent event = new VideoEvent()
                    .setScope(VideoEvent.EventScope.VIDEO)
                    .setPayload(new VideoEvent.EventPayload(VideoEvent.PayloadKind.VALUE,
                            new VideoEvent.TimedEvent(VideoEvent.VideoEventType.STOP, 0L).toJson()))
                    .setCallback(eventCallbackName);
            dispatchEvent(event);
        }
    }

    /**
     * Reports the last known position, which is -1 if no progress ever arrived.
     */
    @Override
    public void onVideoError(int what, int extra, String message) {
        if (eventCallbackName != null) {
            VideoEvent event = new VideoEvent().setScope(VideoEvent.EventScope.VIDEO)
                    .setPayload(new VideoEvent.EventPayload(VideoEvent.PayloadKind.VALUE,
                            new VideoEvent.TimedEvent(
                                    VideoEvent.VideoEventType.ERROR, currentPosition).toJson()))
                    .setCallback(eventCallbackName);
            dispatchEvent(event);
        }
    }

    @Override
    public void onBufferingUpdate(int bufferedPercent) {
    }

    /**
     * Sends a PLAY event with the position on every tick and then checks the one-shot threshold.
     */
    @Override
    public void onVideoProgress(long currentPosition, long maxDuration) {
        this.currentPosition = currentPosition;
        if (eventCallbackName != null) {
            VideoEvent event = new VideoEvent().setScope(VideoEvent.EventScope.VIDEO)
                    .setPayload(new VideoEvent.EventPayload(VideoEvent.PayloadKind.VALUE,
                            new VideoEvent.TimedEvent(VideoEvent.VideoEventType.PLAY,
                                    currentPosition).toJson()))
                    .setCallback(eventCallbackName);
            dispatchEvent(event);
        }
        // A threshold of 0 or less disables the callback. With threshold 5000, a report of 4800
        // sends nothing, 5000 fires once, and 6000 sends nothing more until requestVideoCallback
        // sets a new threshold.
        if (!progressNotified && progressCallbackName != null && progressThreshold > 0
                && currentPosition >= progressThreshold) {
            progressNotified = true;
            // The payload value is null, so the page learns only that the threshold was reached.
            dispatchEvent(new VideoEvent().setPayload(new VideoEvent.EventPayload(VideoEvent.PayloadKind.VALUE, null))
                    .setCallback(progressCallbackName)
                    .setScope(VideoEvent.EventScope.VIDEO));
        }
    }

    @Override
    public void onVideoReady() {

    }

    /**
     * Start is reported as PLAY at position 0.
     */
    @Override
    public void onVideoStart() {
        if (eventCallbackName != null) {
            VideoEvent event = new VideoEvent().setScope(VideoEvent.EventScope.VIDEO)
                    .setPayload(new VideoEvent.EventPayload(VideoEvent.PayloadKind.VALUE,
                            new VideoEvent.TimedEvent(VideoEvent.VideoEventType.PLAY, 0L).toJson()))
                    .setCallback(eventCallbackName);
            dispatchEvent(event);
        }
    }

    @Override
    public void onVideoPause() {
        if (eventCallbackName != null) {
            VideoEvent event = new VideoEvent()
                    .setScope(VideoEvent.EventScope.VIDEO)
                    .setPayload(new VideoEvent.EventPayload(VideoEvent.PayloadKind.VALUE,
                            new VideoEvent.TimedEvent(VideoEvent.VideoEventType.PAUSE,
                                    currentPosition).toJson())).setCallback(
                            eventCallbackName);
            dispatchEvent(event);
        }
    }

    /**
     * Resume is also sent as PLAY, and only its position tells it apart from a start.
     */
    @Override
    public void onVideoResume() {
        if (eventCallbackName != null) {
            VideoEvent event = new VideoEvent()
                    .setScope(VideoEvent.EventScope.VIDEO)
                    .setPayload(new VideoEvent.EventPayload(VideoEvent.PayloadKind.VALUE,
                            new VideoEvent.TimedEvent(VideoEvent.VideoEventType.PLAY,
                                    currentPosition).toJson()))
                    .setCallback(eventCallbackName);
            dispatchEvent(event);
        }
    }


    /**
     * Completion carries the last progress position, not the total duration.
     */
    @Override
    public void onVideoCompletion() {
        if (eventCallbackName != null) {
            VideoEvent event = new VideoEvent().setScope(VideoEvent.EventScope.VIDEO)
                    .setPayload(new VideoEvent.EventPayload(VideoEvent.PayloadKind.VALUE,
                            new VideoEvent.TimedEvent(VideoEvent.VideoEventType.COMPLETE,
                                    currentPosition).toJson()))
                    .setCallback(eventCallbackName);
            dispatchEvent(event);
        }
    }
}
