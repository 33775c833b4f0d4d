/*
 * Builds one line of JavaScript that assigns window.adSize. Locale.US keeps the decimal point a
 * dot, so 300 by 250 at density 2.75 gives {width:300,height:250,density:2.75}.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import java.util.Locale;

/** Scripts the ad client gives its H5 pages. */
public class ScriptBuilder {
    /** Tells the page the ad's size in px and the screen density. */
    public static String buildScript(Context context, int width, int height) {
        float density = context.getResources().getDisplayMetrics().density;
        return String.format(Locale.US, "window.adSize={width:%d,height:%d,density:%s};", width, height, density);
    }
}
