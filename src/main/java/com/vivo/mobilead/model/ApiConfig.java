/*
 * Holds two mutable static URL strings and nested classes of int constants. The URLs are public
 * and not final, so any code can assign them at runtime, and both start empty. The private
 * constructors leave only static use.
 */
package com.vivo.mobilead.model;

/**
 * Server addresses and report constants of the ad client. The addresses are the ad server's: no
 * file of the app names them, so they stay empty and a request to them ends with an error.
 */
public final class ApiConfig {
    public static String AD_URL = "";
    public static String REQUEST_URL = "";

    private ApiConfig() {
    }

    /** Where a tracked event came from. */
    public static final class TrackType {
        /**
         * Sent as 2 for an event from a WebView.
         */
        public static final int WEB_VIEW = 2;

        private TrackType() {
        }
    }

    /** Event kinds of an ad item. */
    public static final class AdItem {
        /**
         * Codes 1 and 2 are both used within AdItem, so a record's kind depends on which class its
         * code is read against.
         */
        public static final int EVENT_DOWNLOAD = 1;
        /** A tracking event the ad's H5 page sends. */
        public static final int TRACK = 2;

        private AdItem() {
        }
    }
}
