/*
 * Turns a view's screen position and size into edge coordinates.
 */
package com.vivo.mobilead.util;

import android.view.View;

/** Where a view is on screen. */
public class k1 {
    /** The view's on-screen left, top, right and bottom; zeros without a view. */
    public static int[] e(View view) {
        int[] rect = new int[4];
        if (view == null) {
            return rect;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect[0] = location[0];
        rect[1] = location[1];
        // Right and bottom are position plus size: a 200x100 view at (40, 300) gives {40, 300,
        // 240, 400}, and a null view gives {0, 0, 0, 0}.
        rect[2] = location[0] + view.getWidth();
        rect[3] = location[1] + view.getHeight();
        return rect;
    }
}
