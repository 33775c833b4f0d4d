/*
 * Immutable pair of integer coordinates; SkipConfirmDialog truncates the touch event's float
 * position to build it.
 */
package com.vivo.mobilead.unified.base.view.z.b;

/** Where a button of the skip-confirm dialog was tapped: getX() x, getY() y, in the button. */
public class DialogClickPoint {
    private final int x;
    private final int y;

    public DialogClickPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
