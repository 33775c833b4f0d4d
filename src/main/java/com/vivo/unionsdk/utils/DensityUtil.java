/*
 * Converts dp to pixels with the screen density, rounding half up; 10dp at density 2.75 gives 28.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
