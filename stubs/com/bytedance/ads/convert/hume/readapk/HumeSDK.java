package com.bytedance.ads.convert.hume.readapk;

import android.content.Context;

/**
 * Stand-in for an outside ad-attribution SDK's channel reader (not served by any registry). It reads no
 * channel: getChannel answers "" unless a test's own call set one.
 */
public class HumeSDK {

    public static String channel = "";

    public static String getChannel(Context context) {
        return channel;
    }
}
