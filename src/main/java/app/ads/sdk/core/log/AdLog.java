/*
 * Static helper that writes warnings to the Android log under the AdLog tag.
 */
package app.ads.sdk.core.log;

import android.util.Log;

/**
 * The log of the ad side: warns the game's developer about misuse.
 */
public final class AdLog {

    public static final String TAG = "AdLog";

    private AdLog() {
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
