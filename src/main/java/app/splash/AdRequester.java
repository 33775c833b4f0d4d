/*
 * Loads the ad for a SplashRequest on behalf of a SplashAdPresenter, so attach must run before
 * start. start times the load, records whether the ad came from the cache, and on success stores
 * the ad, flags the owner, marks the policy loaded and reports the load. When both sources give
 * nothing, it returns without touching loadedAd or notifying anyone. release drops both
 * references.
 */
package app.splash;

import android.os.SystemClock;

import org.json.JSONObject;

import app.ads.sdk.core.ad.model.LoadedAd;
import host.adserver.AdServer;

/**
 * Loads the splash ad of a request: the one preloaded for its cache key, else the ad server's.
 */
public class AdRequester {

    private SplashRequest request;
    private SplashAdPresenter owner;

    public void attach(SplashRequest request, SplashAdPresenter owner) {
        this.request = request;
        this.owner = owner;
    }

    public void start() {
        long begin = SystemClock.uptimeMillis();
        LoadedAd state = SplashLoader.take(request.cacheKey);
        request.fromCache = state != null;
        if (state == null) {
            JSONObject ad = AdServer.requestSplash(request.cacheKey);
            state = ad == null ? null : new LoadedAd(ad);
        }
        // Measured before the null check, so a failed load still records how long it took; a
        // difference of uptime milliseconds fits an int.
        request.loadTimeMs = (int) (SystemClock.uptimeMillis() - begin);
        if (state == null) {
            return;
        }
        request.loadedAd = state;
        owner.hasLoaded = true;
        owner.policy.markLoaded();
        SplashReporter.reportLoad(request, null);
    }

    public void release() {
        request = null;
        owner = null;
    }
}
