/*
 * Writes one info line under tag ReportUtils: the event, the ad id (empty for a null ad) and the
 * ad type.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/** Writes an ad event to the log. */
public class ReportUtils {
    private static final String TAG = "ReportUtils";

    public static void log(AdModel adModel, String event, String adType) {
        LogUtil.i(TAG, event + " " + (adModel == null ? "" : adModel.getAdId()) + " adType=" + adType);
    }
}
