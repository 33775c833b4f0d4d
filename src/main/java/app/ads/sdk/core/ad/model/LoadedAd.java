/*
 * Parses one JSON ad description into fields at construction; after that, only the extras map,
 * which getExtras returns directly, can change.
 */
package app.ads.sdk.core.ad.model;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A loaded ad as the ad server describes it: token, price (ecpm), weight, display delay, source, extras and the
 * cache key its counts go under.
 */
public class LoadedAd {

    private final boolean connected;
    private final String token;
    private final int ecpm;
    private final int weight;
    private final int delay;
    private final String sourceId;
    private final String sourceName;
    private final Map<String, Object> extras = new HashMap<>();
    private final String cacheKey;

    public LoadedAd(JSONObject ad) {
        // An absent connected flag counts as true, so only an explicit false marks the ad as
        // disconnected.
        connected = ad.optBoolean("connected", true);
        // optString gives an empty string rather than null when the token, source fields or
        // cacheKey are missing.
        token = ad.optString("token");
        // Missing numbers default to -1, which keeps them apart from a real 0 for price, weight or
        // delay.
        ecpm = ad.optInt("ecpm", -1);
        weight = ad.optInt("weight", -1);
        delay = ad.optInt("delay", -1);
        sourceId = ad.optString("sourceId");
        sourceName = ad.optString("sourceName");
        cacheKey = ad.optString("cacheKey");
        // Extras are copied one level deep, so nested objects and arrays stay the same JSONObject
        // or JSONArray instances; without an extras object, the map stays empty.
        JSONObject more = ad.optJSONObject("extras");
        if (more != null) {
            for (Iterator<String> keys = more.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extras.put(key, more.opt(key));
            }
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public String getToken() {
        return token;
    }

    public int getEcpm() {
        return ecpm;
    }

    public int getWeight() {
        return weight;
    }

    public int getDelay() {
        return delay;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    /**
     * Returns the live map, so a caller's changes are seen by every other holder of this ad.
     */
    public Map<String, Object> getExtras() {
        return extras;
    }

    public String getCacheKey() {
        return cacheKey;
    }
}
