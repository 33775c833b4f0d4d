/*
 * Adapts reward-page events into the single long EventReporter.record call. It passes the event's
 * code and fills every coordinate slot the caller lacks with -999.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.ClickArea;
import com.vivo.mobilead.model.EventTypes;

/** Event records of the reward page (exposure, click, video start and end), handed to EventReporter. */
public class RewardEventRecorder {
    public static void record(AdModel ad, EventTypes.EventType event, String sourceAppend, Object extra) {
        // All eight coordinate slots go as -999 when no view rectangle is known.
        record(ad, event, -999, -999, -999, -999, sourceAppend, extra);
    }

    /** With the view's on-screen left, top, right and bottom. */
    public static void record(AdModel ad, EventTypes.EventType event, int left, int top, int right, int bottom, String sourceAppend,
                         Object extra) {
        // The rectangle fills the first four coordinate slots, the four raw slots get -999 and the
        // track info is null.
        EventReporter.record(ad, event.getCode(), left, top, right, bottom, -999, -999, -999, -999, sourceAppend,
                null, extra);
    }

    /** A click: where it went down and up, raw and in the view, and its area. */
    public static void record(AdModel ad, EventTypes.EventType event, int downX, int downY, int upX, int upY, int rawDownX,
                         int rawDownY, int rawUpX, int rawUpY, ClickArea area, String sourceAppend, String trackInfo,
                         Object extra) {
        // The area, when given, is appended through its toString, e.g. trackInfo "t1" with area A
        // becomes "t1 area=A"; a null trackInfo prints as "null area=A".
        EventReporter.record(ad, event.getCode(), downX, downY, upX, upY, rawDownX, rawDownY, rawUpX, rawUpY,
                sourceAppend, area == null ? trackInfo : trackInfo + " area=" + area, extra);
    }
}
