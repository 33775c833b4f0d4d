/*
 * Records one touch gesture: setStartCoordinate on down, setEndCoordinate on move or up, and
 * setTouch with the time. isClick then decides from the distance between the two points.
 */
package com.vivo.mobilead.model;

/** One touch on an ad view: start and end points, whether it touched, and when. */
public class TouchInfo {
    /** Largest move between down and up that still counts as a click, in px. */
    private static final float CLICK_SLOP = 24f;

    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private boolean touch;
    private long touchTime;

    public void setStartCoordinate(float x, float y) {
        this.startX = x;
        this.startY = y;
        // The end is reset to the start, so a touch with no later setEndCoordinate call measures
        // zero distance.
        this.endX = x;
        this.endY = y;
    }

    public void setEndCoordinate(float x, float y) {
        this.endX = x;
        this.endY = y;
    }

    public void setTouch(boolean touch, long touchTime) {
        this.touch = touch;
        this.touchTime = touchTime;
    }

    public long getTouchTime() {
        return touchTime;
    }

    public boolean isTouch() {
        return touch;
    }

    /** A touch that ended near where it started. */
    public boolean isClick() {
        // Example: start (0,0) and end (18,18) are about 25.5 px apart, over the 24 px slop, so
        // this is not a click; an end at (10,20) is about 22.4 px away, so it is a click.
        return touch && Math.hypot(endX - startX, endY - startY) <= CLICK_SLOP;
    }
}
