/*
 * Two enums that pair each constant with the integer code that records carry. getCode returns that
 * fixed code, which is independent of the ordinal: c has ordinal 0 but code 1, so ordinal() must
 * not be sent in its place.
 */
package com.vivo.mobilead.model;

/** Kinds of the reward page's event records and where a click came from. */
public class EventTypes {
    /** The event an ad item record is for. */
    public enum EventType {
        /** The ad was exposed. */
        c(1),
        /** The ad was clicked. */
        d(2),
        /** The ad's video started. */
        e(3),
        /** The ad's video played to its end. */
        f(4);

        /**
         * Fixed at declaration and never changed.
         */
        private final int code;

        EventType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /** Where a click came from. */
    public enum ClickSource {
        /** A tap on the template. */
        b(1),
        /** A slide or an area of the template. */
        d(2);

        /**
         * b gives 1 and d gives 2; no constant has code 0.
         */
        private final int code;

        ClickSource(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
