/*
 * Singleton that builds a ScreenInfo from the current display metrics on each call, with no
 * caching, so the size always matches the moment of the call.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.ScreenInfo;

/** The screen size requests send. */
public final class ScreenInfoManager {
    private static final ScreenInfoManager INSTANCE = new ScreenInfoManager();

    private ScreenInfoManager() {
    }

    public static ScreenInfoManager getInstance() {
        return INSTANCE;
    }

    public ScreenInfo getScreenInfo(Context context) {
        // A null context gives null, so callers must check the result.
        if (context == null) {
            return null;
        }
        // Uses the pixel size of the current resources, so width and height follow the orientation
        // at call time. For example, a 1080x2400 portrait screen gives 2400x1080 in landscape.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new ScreenInfo(dm.widthPixels, dm.heightPixels);
    }
}
