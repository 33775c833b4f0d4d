/*
 * Converts dp to pixels using the system Resources' display density rather than an app context.
 */
package common.util;

import android.content.res.Resources;

public final class Dimensions {

    private Dimensions() {
    }

    /** dp to pixels, at the screen's density. */
    public static int toPixels(int dp) {
        // Adding 0.5f before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5, which is 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
