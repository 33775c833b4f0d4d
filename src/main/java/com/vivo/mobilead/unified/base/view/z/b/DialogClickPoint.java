package com.vivo.mobilead.unified.base.view.z.b;

/** Where a button of the skip-confirm dialog was tapped: h() x, i() y, in the button. */
public class DialogClickPoint {
    private final int x;
    private final int y;

    public DialogClickPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int h() {
        return x;
    }

    public int i() {
        return y;
    }
}
