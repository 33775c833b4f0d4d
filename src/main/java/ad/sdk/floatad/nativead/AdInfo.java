/*
 * Collects string request parameters by key in a public map; putting a key again overwrites its
 * earlier value.
 */
package ad.sdk.floatad.nativead;

import java.util.HashMap;

/** The request parameters of a native ad (NativeAd.getAdInfo), set by name before the ad is shown. */
public class AdInfo {
    public final HashMap<String, String> params = new HashMap<>();

    public void putParam(String key, String value) {
        params.put(key, value);
    }
}
