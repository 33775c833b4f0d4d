/*
 * Holds a mutable float rectangle. Width and height are worked out from the edges on every call,
 * so they follow each setter and scale. There is no check on edge order, so width is negative when
 * right is below left.
 */
package com.vivo.ad.model;

/** The rectangle of an interactive element in its template: left, top, right and bottom edges. */
public class AdStyleModel {
    private float left;
    private float top;
    private float right;
    private float bottom;

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public float getWidth() {
        return right - left;
    }

    public float getHeight() {
        return bottom - top;
    }

    /** Scales all four edges by factor. */
    public void scale(float factor) {
        // Scales in place, so left 10 and right 30 with factor 1.5 become 15 and 45, and the width
        // becomes 30.
        left *= factor;
        top *= factor;
        right *= factor;
        bottom *= factor;
    }
}
