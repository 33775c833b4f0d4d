package host.adserver;

import org.json.JSONObject;

/**
 * Stand-in for the ad server (a host outside this app). It has no ads: requestSplash answers null (no ad)
 * unless a test's own call set splashAd.
 */
public class AdServer {

    public static JSONObject splashAd;

    public static JSONObject requestSplash(String cacheKey) {
        return splashAd;
    }
}
