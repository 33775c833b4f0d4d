/*
 * Constant report kinds held in the nested ReportType class: a show is 1 and a click is 2.
 */
package com.vivo.mobilead.parser;

/** Codes of the ad client's reports. */
public class ReportCodes {
    /** Kinds of a report. */
    public static class ReportType {
        public static final int SHOW = 1;
        public static final int CLICK = 2;
    }
}
