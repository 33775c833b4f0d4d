/*
 * Reads the screen width and orientation from the Context's resources. It also gives the current
 * time shifted by a stored server offset.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;

/** Time and screen helpers of the ad client. */
public class TimeUtils {
    /** Screen width in px. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * volatile so a value written on one thread is seen by readers on others.
     */
    private static volatile long timeOffset;

    /** Difference between the ad server's clock and this device's, in ms (0 until known). */
    public static long getTimeOffset() {
        return timeOffset;
    }

    /** The current time in ms, corrected by the server offset, as text. */
    public static String getCurrentTime() {
        // The device clock plus the offset, as decimal text, e.g. 1000 ms with offset 250 gives
        // "1250".
        return String.valueOf(System.currentTimeMillis() + timeOffset);
    }
}
