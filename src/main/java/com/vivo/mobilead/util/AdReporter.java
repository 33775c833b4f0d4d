/*
 * Turns ad client events into single log lines under one tag. Each method builds a message from
 * the ad's id and the event's fields and hands it to LogUtil.i, keeping no state of its own. The
 * report overloads differ only in which fields they carry, and the three-argument report forwards
 * to the four-argument one.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/**
 * Event reports of the ad client (download, install, video play). The ad server's report addresses are
 * not in the app, so each report is written to the log, where it ends.
 */
public final class AdReporter {
    private static final String TAG = "AdReporter";

    private AdReporter() {
    }

    /**
     * A null model logs an empty id instead of throwing, so every report method accepts a null ad.
     */
    private static String id(AdModel model) {
        return model == null ? "" : model.getAdId();
    }

    public static void reportDownloadStart(AdModel model, int eventType, int source, String traceId) {
        LogUtil.i(TAG, "download start " + id(model) + " type=" + eventType + " source=" + source + " trace=" + traceId);
    }

    public static void reportEvent(AdModel model, int event, int value, String traceId) {
        LogUtil.i(TAG, "event " + event + " " + id(model) + " value=" + value + " trace=" + traceId);
    }

    public static void reportDownloadResume(AdModel model, int eventType, String traceId) {
        LogUtil.i(TAG, "download resume " + id(model) + " type=" + eventType + " trace=" + traceId);
    }

    public static void reportDownloadPause(AdModel model, int reason) {
        LogUtil.i(TAG, "download pause " + id(model) + " reason=" + reason);
    }

    public static void reportStatus(AdModel model, String traceId) {
        LogUtil.i(TAG, "download done " + id(model) + " trace=" + traceId);
    }

    public static void reportInstallStart(AdModel model) {
        LogUtil.i(TAG, "install start " + id(model));
    }

    public static void reportState(AdModel model, int state) {
        LogUtil.i(TAG, "state " + state + " " + id(model));
    }

    public static void reportVideoPlay(Object item, int position, int duration, long startTime, int state, int scene,
                                       String requestId, String positionId, Object extra, Object extraParams) {
        // startTime, extra and extraParams are accepted but not written. item is printed through
        // string concatenation, so a null item appears as the text null.
        LogUtil.i(TAG, "video play " + item + " at " + position + "/" + duration + " state=" + state + " scene=" + scene
                + " request=" + requestId + " position=" + positionId);
    }

    public static void reportFiveElementClick(AdModel model, String source) {
        LogUtil.i(TAG, "five elements click " + id(model) + " source=" + source);
    }

    /** A web page event of the ad (load error, download start) with its kind and value. */
    public static void report(AdModel model, String source, int event, int value) {
        LogUtil.i(TAG, "web event " + event + " " + id(model) + " value=" + value + " source=" + source);
    }

    public static void report(AdModel model, String source, int value) {
        // Passes 0 as the event, so the line reads "web event 0" followed by the ad id and the
        // value.
        report(model, source, 0, value);
    }

    /** A download or open result of an H5 ad: ok flag, code and message. */
    public static void report(AdModel model, int result, int code, String message, String source, int x, int y,
                              String sessionId) {
        // The touch coordinates x and y are accepted but not written to the log.
        LogUtil.i(TAG, "h5 result " + result + " " + id(model) + " code=" + code + " msg=" + message + " source="
                + source + " session=" + sessionId);
    }

    /** A click of an H5 ad with the button state and its click config. */
    public static void report(AdModel model, int buttonStatus, com.vivo.mobilead.model.AdConfig adConfig,
                              String reportType, boolean auto, String source) {
        // adConfig must be non-null because its position is read without a check, while a null
        // model is still tolerated through id.
        LogUtil.i(TAG, "click " + reportType + " " + id(model) + " button=" + buttonStatus + " auto=" + auto
                + " source=" + source + " position=" + adConfig.getPosition());
    }

    public static void reportWebError(AdModel model, String source, int event, int value) {
        // Carries the same fields as the four-argument report, but uses a "web error" prefix so
        // the two kinds can be told apart in the log.
        LogUtil.i(TAG, "web error " + id(model) + " event=" + event + " value=" + value + " source=" + source);
    }

    public static void reportJsEvent(AdModel model, String from, String extra) {
        LogUtil.i(TAG, "js event " + id(model) + " from=" + from + " extra=" + extra);
    }
}
