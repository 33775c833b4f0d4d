/*
 * Holds an element's type, source, style and view parameters through plain setters. The static
 * checks sort a type number into one of three click groups. For example, type 3 passes only
 * isInteractType.
 */
package com.vivo.ad.model;

/**
 * An interactive element of a template: its action type, animation source, area and parameters.
 * Types: 0, 6 and 7 are taps on a playing animation (7 plays once), 1 and 2 slide vertically, 3 and 4
 * slide horizontally, 5 is a shake.
 */
public class AdActionModel {
    /**
     * Stays -1 until setType is called, and none of the three checks accepts -1; types above 7
     * match none either.
     */
    private int type = -1;
    private String source;
    private AdStyleModel style;
    private ViewParams viewParams;

    /** A tap on the playing animation is a click. */
    public static boolean isAutoPlayType(int type) {
        return type == 0 || type == 6 || type == 7;
    }

    /** A shake of the phone is a click. */
    public static boolean isClickableType(int type) {
        return type == 5;
    }

    /** A slide over the ad is a click. */
    public static boolean isInteractType(int type) {
        return type >= 1 && type <= 4;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public AdStyleModel getStyle() {
        return style;
    }

    public void setStyle(AdStyleModel style) {
        this.style = style;
    }

    public ViewParams getViewParams() {
        return viewParams;
    }

    public void setViewParams(ViewParams viewParams) {
        this.viewParams = viewParams;
    }
}
