package app.splash;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ads.sdk.core.ad.model.LoadedAd;
import host.adserver.AdServer;

/**
 * load() preloads the next splash ad of the request's cache key, which the next request then takes from the
 * cache. The presenter calls release() on this from finish() during teardown.
 */
public class SplashLoader {

    private static final Map<String, LoadedAd> PRELOADED = new ConcurrentHashMap<>();

    private SplashRequest request;

    public SplashLoader(SplashRequest request) {
        this.request = request;
    }

    public void load() {
        String key = request.cacheKey;
        if (key == null) {
            return;
        }
        JSONObject ad = AdServer.requestSplash(key);
        if (ad != null) {
            PRELOADED.put(key, new LoadedAd(ad));
        }
    }

    public void release() {
        request = null;
    }

    /** The ad preloaded for key, taken out of the cache; null if none. */
    static LoadedAd take(String key) {
        return key == null ? null : PRELOADED.remove(key);
    }
}
