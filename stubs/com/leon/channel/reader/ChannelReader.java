package com.leon.channel.reader;

import java.io.File;

/**
 * Stand-in for an outside reader of the channel written into an APK's signature block (not served by any
 * registry). It finds no channel (null) unless a test's own call set one.
 */
public class ChannelReader {

    public static String v2Channel;
    public static String v1Channel;

    public static String getChannelByV2(File apk) {
        return v2Channel;
    }

    public static String getChannelByV1(File apk) {
        return v1Channel;
    }
}
