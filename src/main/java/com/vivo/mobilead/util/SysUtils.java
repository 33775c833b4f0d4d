/*
 * Collects small statics used when building requests: the clicked view's rectangle, the clock, the
 * app's foreground state and a remembered ad type.
 */
package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.mobilead.model.AdConfig;

/** System and view helpers of the ad client. */
public class SysUtils {
    /** Records the clicked view's on-screen rectangle in the click config. */
    public static void fillClickInfo(View view, AdConfig adConfig) {
        if (view == null || adConfig == null) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Stores origin and size, not right and bottom: a 200x100 view at (40, 300) gives {40,
        // 300, 200, 100}.
        adConfig.setViewRect(new int[]{location[0], location[1], view.getWidth(), view.getHeight()});
    }

    private static volatile int adType;

    /** Current time in ms, as requests send it. */
    public static long getTime() {
        return System.currentTimeMillis();
    }

    /** Remembers the type of the ad being requested. */
    public static void setAdType(int type) {
        adType = type;
    }

    /** The app's state sent with a request: 1 in the foreground, 0 in the background. */
    public static int getState() {
        // Reads AdStateManager on each call, so the value follows the app moving between
        // foreground and background.
        return com.vivo.mobilead.manager.AdStateManager.getInstance().isAppForeground() ? 1 : 0;
    }
}
