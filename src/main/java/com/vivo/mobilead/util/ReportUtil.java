/*
 * Turns a tracking request into one info log line, with an empty id for a null ad.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/**
 * Tracking reports an ad's H5 page asks for. The ad server's report addresses are not in the app, so each
 * report is written to the log, where it ends.
 */
public class ReportUtil {
    private static final String TAG = "ReportUtil";

    public static void report(AdModel adModel, int item, String source, String actionCode, String param,
                              String extra, Object callback) {
        // Only the item, source, action and param join the ad id, e.g. "track 12 item=2 source=s
        // action=a param=p".
        LogUtil.i(TAG, "track " + (adModel == null ? "" : adModel.getAdId()) + " item=" + item + " source=" + source
                + " action=" + actionCode + " param=" + param);
    }
}
