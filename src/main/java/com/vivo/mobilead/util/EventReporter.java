/*
 * Builds one log line for each ad item event from the ad id, the source and the touch points, and
 * passes it to LogUtil.i.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/**
 * Records an ad item's event with its touch coordinates. The ad server's report addresses are not in the
 * app, so the record is written to the log, where it ends.
 */
public class EventReporter {
    private static final String TAG = "EventReporter";

    public static void record(AdModel adModel, int item, int downX, int downY, int upX, int upY, int rawDownX,
                              int rawDownY, int rawUpX, int rawUpY, String sourceId, String trackInfo, Object extra) {
        // The raw screen coordinates and extra are accepted but not logged, and a null ad logs an
        // empty id.
        LogUtil.i(TAG, "item " + item + " " + (adModel == null ? "" : adModel.getAdId()) + " source=" + sourceId
                + " down=" + downX + "," + downY + " up=" + upX + "," + upY + " track=" + trackInfo);
    }
}
