/*
 * Static helpers with no state.
 */
package com.vivo.advv;

import android.content.res.Resources;

/** Unit and expression helpers of the template engine. */
public class Utils {
    /** dp to px with the screen density. */
    public static int dp2px(double dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    /** Whether the attribute value is an expression "${...}" bound to data later. */
    public static boolean isEL(String value) {
        // The length check above 3 rejects "${}" itself: "${a}" passes, "${}" does not.
        return value != null && value.length() > 3 && value.startsWith("${") && value.endsWith("}");
    }
}
