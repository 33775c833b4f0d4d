/*
 * Drives one splash ad through its life. Setters fill a shared SplashRequest, and each load or
 * show entry point funnels into doShow and doShowBanner. doShow checks SplashPolicy, records the
 * mode in request.isBanner and requests an ad. doShowBanner then either reports an error through
 * onError or hands the request and container to SplashRenderer. onError notifies the event
 * listener on the main thread and calls finish, which cancels pending work, releases every helper
 * and resets the request.
 */
package app.splash;

import app.ads.sdk.base.listener.SplashListener;
import app.ads.sdk.core.ad.cache.CacheKeyStore;
import app.ads.sdk.core.ad.model.LoadedAd;
import app.ads.sdk.core.ad.model.SplashAdData;
import app.ads.sdk.core.ad.registry.AdRegistry;
import app.ads.sdk.core.ad.splash.contract.SplashCallback;
import app.ads.sdk.core.ad.splash.contract.SplashOwner;
import app.ads.sdk.core.ad.task.Threads;
import app.ads.sdk.core.ad.type.AdType;
import app.image.decode.CacheIndex;
import app.image.decode.Checks;
import app.image.decode.Logger;
import app.image.decode.MainThread;
import app.ads.sdk.core.api.SplashView;
import app.ads.sdk.core.callback.SplashClickListener;
import app.ads.sdk.core.event.SplashError;
import app.ads.sdk.core.event.SplashEventListener;
import app.ads.sdk.core.log.AdLog;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class SplashAdPresenter implements SplashView, SplashCallback<SplashAdData>, SplashOwner {
    public static final String TAG = SplashAdPresenter.class.getSimpleName();

    static {
        // Runs once when the class initializes, so the SPLASH type is registered before any
        // presenter is constructed.
        AdRegistry.getInstance().register(AdType.SPLASH);
    }

    public static boolean debugEnabled = true;
    /**
     * Shared state for one splash ad; the loader is given this same request object in the
     * constructor.
     */
    public SplashRequest request;
    public SplashPolicy policy;
    public SplashTimer timer;
    public SplashDisplayer displayer;
    public SplashTracker tracker;
    public SplashLoader loader;
    public AdRequester adHolder;
    public SplashRenderer callback;
    /**
     * Passed to reportDisplay as its loaded flag when an error with code 4011 is handled.
     */
    public boolean hasLoaded;

    public SplashAdPresenter() {
        request = new SplashRequest();
        policy = new SplashPolicy();
        timer = new SplashTimer();
        displayer = new SplashDisplayer();
        tracker = new SplashTracker();
        loader = new SplashLoader(request);
        adHolder = new AdRequester();
        callback = new SplashRenderer();
    }

    @Override
    public boolean isValid() {
        return !isTimedOut();
    }

    public final boolean isTimedOut() {
        // request.timeoutMs holds an absolute deadline in epoch milliseconds, which setTimeout
        // computes.
        return Checks.checkTimeout(request.timeoutMs);
    }

    public final void abortShow() {
        request.cancel();
    }

    @Override
    public void setCallback(SplashListener listener) {
        request.listener = listener;
    }

    @Override
    public void setClickListener(SplashClickListener listener) {
        request.clickListener = listener;
    }

    public void setCacheKey(String cacheKey) {
        request.cacheKey = cacheKey;
        // Besides the request, the key is recorded in the process-wide CacheKeyStore.
        CacheKeyStore.getInstance().store(cacheKey);
    }

    @Override
    public void setImageData(byte[] data) {
        // Null or empty data is ignored, so any image already set stays in place.
        if (data != null && data.length > 0) {
            request.imageData = data;
        }
    }

    @Override
    public void setListener(SplashEventListener listener) {
        request.eventListener = listener;
    }

    @Override
    public void setTimeout(int millis) {
        // Zero keeps the previous timeout instead of clearing it. Any other value, negative
        // included, sets the deadline that many ms from now.
        if (millis == 0) {
            return;
        }
        request.timeoutMs = System.currentTimeMillis() + millis;
    }

    public void setSkipEnabled(boolean enabled) {
        AdLog.warn("注意！开屏V+功能已废弃，调用不生效");
    }

    public void disableLegacy() {
        AdLog.warn("注意！开屏V+功能已废弃，调用不生效");
    }

    @Override
    public void load() {
        doShow(false, false, null);
    }

    @Override
    public void show() {
        doShow(true, false, null);
    }

    @Override
    public void showWithContainer(ViewGroup container) {
        doShowBanner(true, container);
    }

    @Override
    public void showBanner(ViewGroup container) {
        doShowBanner(false, container);
    }

    @Override
    public void showAfterLoad(ViewGroup container) {
        // Requests and then shows in one call with checkLoad false, so the mode check in
        // doShowBanner matches the isBanner value doShow just set.
        doShow(false, true, container);
    }

    @Override
    public void showWithLoad(ViewGroup container) {
        doShow(true, true, container);
    }

    public Bitmap getBitmap() {
        AdLog.warn("注意！开屏V+功能已废弃，调用不生效");
        return null;
    }

    public boolean isReady() {
        LoadedAd state = request.getLoadedAd();
        // With no loaded ad this reports not ready. A state must also report connected.
        return state != null && state.isConnected();
    }

    public final void doShow(boolean needCheck, boolean hasContainer, ViewGroup container) {
        // Checked before the policy, so nothing is requested or cancelled when the container is
        // missing.
        if (hasContainer && container == null) {
            AdLog.warn("加载并展示容器不能为空");
            return;
        }

        // Once an ad was shown, a further load or show cancels the request instead of requesting
        // again.
        if (!policy.canShowAd()) {
            abortShow();
            return;
        }

        // show() and showWithLoad() load for showWithContainer(); load() and showAfterLoad() for showBanner().
        request.isBanner = needCheck;
        // doShowBanner finds the ad through request.getLoadedAd() right after this; if none is
        // there yet, it only logs and returns.
        requestAd();
        if (hasContainer) {
            doShowBanner(needCheck, container);
        }
    }

    public final void doShowBanner(boolean checkLoad, ViewGroup container) {
        if (container == null) {
            AdLog.warn("展示广告容器不能为空");
            return;
        }

        // Checks run in order: container, loaded ad or skip, repeat call, load policy. Each
        // failure before the load policy logs and returns without reporting anything.
        LoadedAd state = request.getLoadedAd();
        if (state == null || policy.isSkipped()) {
            AdLog.warn("加载广告后再调用 show 接口");
            return;
        }

        if (policy.isRepeatCall()) {
            AdLog.warn("请勿重复调用 show 接口");
            return;
        }

        // canLoadAd is true only while an ad is loaded and not yet shown; otherwise the call ends
        // with nothing logged or reported.
        if (policy.canLoadAd()) {
            // Logged before the error checks, so every show attempt that passes the policy is
            // reported, including ones that fail below.
            SplashReporter.reportSkip(request);
            int errorCode = 0;
            // Example: load() sets isBanner false, then showWithContainer passes checkLoad true,
            // so 5024 results. The timeout is only checked when the modes match.
            if (checkLoad != request.isBanner) {
                errorCode = 5024;
            } else if (isTimedOut()) {
                errorCode = 5012;
            }

            if (errorCode != 0) {
                SplashReporter.reportLoad(request, errorCode);
                onError(errorCode);
                return;
            }

            // The container is stored on the request before the renderer receives it.
            request.container = container;
            callback.show(request, this);
            tracker.track();
        }
    }

    /**
     * Errors are dropped unless the policy reports an ad as loaded. In that case the listener is
     * notified and finish() tears everything down.
     */
    public final void onError(final int errorCode) {
        Logger.logFormat(TAG, "fail %s", errorCode);
        int statusCode = policy.getStatusCode();
        if (policy.isLoaded()) {
            // Only this code adds a display report. The codes doShowBanner passes, 5024 and 5012,
            // skip it.
            if (errorCode == 4011) {
                SplashReporter.reportDisplay(request, statusCode, hasLoaded);
            }
            if (request.eventListener != null) {
                MainThread.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The listener gets event type 101 carrying the original error code.
                        request.eventListener.onEvent(new SplashError(101, errorCode));
                    }
                });
            }
            finish();
        }
    }

    /**
     * The delayed task is cancelled first, then each helper is released or reset, and the request
     * is reset last.
     */
    public final void finish() {
        Threads.getInstance().cancel(request.delayedTask);
        callback.release();
        displayer.release();
        tracker.reset();
        loader.release();
        adHolder.release();
        timer.reset();
        request.reset();
    }

    public String[] getTokens() {
        LoadedAd state = request.getLoadedAd();
        // Without a loaded ad, the getters return empty arrays, -1 for numbers, an empty
        // string, or a new empty map.
        return state == null ? new String[0] : new String[]{state.getToken()};
    }

    public int getEcpm() {
        LoadedAd state = request.getLoadedAd();
        return state == null ? -1 : state.getEcpm();
    }

    public int getWeight() {
        LoadedAd state = request.getLoadedAd();
        return state == null ? -1 : state.getWeight();
    }

    @Override
    public int getDelay() {
        LoadedAd state = request.getLoadedAd();
        return state == null ? -1 : state.getDelay();
    }

    public String[] getSourceArray() {
        LoadedAd state = request.getLoadedAd();
        return state == null ? new String[0] : new String[]{state.getSourceId()};
    }

    public String getSourceName() {
        LoadedAd state = request.getLoadedAd();
        return state == null ? "" : state.getSourceName();
    }

    @Override
    public Map<String, Object> getExtras() {
        LoadedAd state = request.getLoadedAd();
        // A fresh mutable map is returned on each call without a loaded ad.
        return state != null ? state.getExtras() : new HashMap<String, Object>();
    }

    @Override
    public void reportCount(int count) {
        LoadedAd state = request.getLoadedAd();
        if (state != null) {
            // Stores the count under the loaded ad's own cache key, not request.cacheKey.
            CacheIndex.putIndex(state.getCacheKey(), count);
        }
    }

    @Override
    public void requestAd() {
        // A new requester is built per call instead of using the adHolder field, and it is
        // released as soon as start() returns.
        AdRequester requester = new AdRequester();
        requester.attach(request, this);
        requester.start();
        requester.release();
    }

    @Override
    public void reportStatus(int statusCode) {
        SplashAdHost.report(statusCode);
    }

    public void onSkipClick(View view) {
        AdLog.warn("注意！开屏自定义跳过功能已废弃，调用不生效");
    }
}
