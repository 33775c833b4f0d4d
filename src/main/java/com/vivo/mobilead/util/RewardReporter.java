/*
 * Formats each reward-page event into one info line under tag RewardReport. Each line holds an
 * event word, the ad id from id(), then the given values as key=value pairs. Every public method
 * only builds text and calls log, so nothing here is sent anywhere or checked. A null AdModel
 * gives an empty id rather than a failure. Other null arguments print as "null" through string
 * concatenation.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.RewardClickInfo;

/**
 * Reports of the reward-video page: show, exposure, video start, stop, end and error, clicks, actions and
 * close. As with AdReporter, the ad server's report addresses are not in the app, so each report is written
 * to the log, where it ends.
 */
public class RewardReporter {
    private static final String TAG = "RewardReport";

    /**
     * Null-tolerant id lookup shared by every report, so callers may pass a null ad.
     */
    private static String id(AdModel ad) {
        return ad == null ? "" : ad.getAdId();
    }

    /**
     * Single exit of all reports; changing the tag or log level here changes every line.
     */
    private static void log(String text) {
        LogUtil.i(TAG, text);
    }

    /** The video failed. */
    public static void reportVideoError(AdModel ad, int adType, String sourceAppend, String adId) {
        // For example, ad 12, type 9, source s and ad a give "video error 12 type=9 source=s
        // ad=a".
        log("video error " + id(ad) + " type=" + adType + " source=" + sourceAppend + " ad=" + adId);
    }

    /** The video started. */
    public static void reportVideoStart(AdModel ad, String sourceAppend, String adId, String reportSource) {
        // reportSource prints as from=, after the source and ad values.
        log("video start " + id(ad) + " source=" + sourceAppend + " ad=" + adId + " from=" + reportSource);
    }

    /** The video stopped after playedMillis of the video at url. */
    public static void reportVideoStop(AdModel ad, String sourceAppend, String adId, String reportSource, long playedMillis,
                         String url) {
        // playedMillis prints as a plain long, e.g. 15000 for fifteen seconds, before the url.
        log("video stop " + id(ad) + " played=" + playedMillis + " url=" + url + " source=" + sourceAppend
                + " ad=" + adId + " from=" + reportSource);
    }

    /** The page showed. */
    public static void reportShow(AdModel ad, String sourceAppend, String adId, String reportSource, int adType,
                         String reportId, int exposeMode) {
        // Same fields as the exposure line below, under the word show.
        log("show " + id(ad) + " type=" + adType + " report=" + reportId + " mode=" + exposeMode + " source="
                + sourceAppend + " ad=" + adId + " from=" + reportSource);
    }

    /** A click or a template action, with its click info. */
    public static void reportAction(AdModel ad, RewardClickInfo clickInfo, String action, String reportSource, String clickArea,
                         int extra, String reportId) {
        // clickInfo prints through its toString inside braces, and the action word comes before
        // the ad id.
        log("action " + action + " " + id(ad) + " area=" + clickArea + " extra=" + extra + " report=" + reportId
                + " click={" + clickInfo + "} from=" + reportSource);
    }

    /** An event of the page (event name, source). */
    public static void reportEvent(AdModel ad, String event, String sourceAppend, String extra) {
        // extra is printed as given; nothing else of the event is added.
        log("event " + event + " " + id(ad) + " source=" + sourceAppend + " extra=" + extra);
    }

    /** The exposure. */
    public static void reportExposure(AdModel ad, String sourceAppend, String adId, String reportSource, int adType,
                         String reportId) {
        // Forwards with exposeMode 0, so the two overloads differ only in the mode= value.
        reportExposure(ad, sourceAppend, adId, reportSource, adType, reportId, 0);
    }

    /** The exposure; exposeMode -1 when the exposure is counted. */
    public static void reportExposure(AdModel ad, String sourceAppend, String adId, String reportSource, int adType,
                         String reportId, int exposeMode) {
        // exposeMode prints as mode=, e.g. mode=-1 for a counted exposure and mode=0 from the
        // shorter overload.
        log("exposure " + id(ad) + " type=" + adType + " report=" + reportId + " mode=" + exposeMode + " source="
                + sourceAppend + " ad=" + adId + " from=" + reportSource);
    }

    /** The video played to its end. */
    public static void reportVideoEnd(AdModel ad, int playedMillis, int endMillis, int adType, String sourceAppend, String adId) {
        // Played and end positions print as a fraction, e.g. 15000 of 30000 gives
        // played=15000/30000.
        log("video end " + id(ad) + " played=" + playedMillis + "/" + endMillis + " type=" + adType + " source="
                + sourceAppend + " ad=" + adId);
    }

    /** The page closed from its end. */
    public static void reportEndClose(AdModel ad, String sourceAppend) {
        // Only the ad id and the source are logged.
        log("end close " + id(ad) + " source=" + sourceAppend);
    }

    /** Where the end card's control bar was (x, y, click-link position). */
    public static void reportControlBarPosition(AdModel ad, String sourceAppend, double x, double y, double clickLinkPosition) {
        // Coordinates are doubles and print in Java's double text, e.g. x 12 and y 34.5 give
        // at=12.0,34.5.
        log("control bar " + id(ad) + " at=" + x + "," + y + " link=" + clickLinkPosition + " source="
                + sourceAppend);
    }

    /** The page closed at video position pos, for reason. */
    public static void reportClose(AdModel ad, String sourceAppend, String adId, int adType, int pos, int reason) {
        // This overload logs under the word close; the longer one below logs under close click and
        // adds the url and extra.
        log("close " + id(ad) + " pos=" + pos + " reason=" + reason + " type=" + adType + " source="
                + sourceAppend + " ad=" + adId);
    }

    /** The page closed by a click, with the click's url. */
    public static void reportClose(AdModel ad, String sourceAppend, String adId, int adType, int pos, int reason,
                         String clickUrl, int extra, Object params) {
        // pos and reason print before the url, in the same order as the shorter close line.
        log("close click " + id(ad) + " pos=" + pos + " reason=" + reason + " url=" + clickUrl + " extra=" + extra
                + " type=" + adType + " source=" + sourceAppend + " ad=" + adId);
    }

    /** A click of the page or its end card. */
    public static void reportClick(AdModel ad, int buttonStatus, RewardClickInfo clickInfo, String reportSource, boolean endCard,
                         String clickArea, int extra) {
        // Like reportAction, but with the button status and whether the click came from the end
        // card.
        log("click " + id(ad) + " button=" + buttonStatus + " endCard=" + endCard + " area=" + clickArea
                + " extra=" + extra + " click={" + clickInfo + "} from=" + reportSource);
    }
}
