// Stand-in for the channel-reader SDK (outside code, no registry serves it): reads the channel id from the
// APK's signing block. This stand-in reads nothing: mode 0, no channel.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReaderUtil {
    public static int getMode(File apk, String packageName) {
        return 0;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        return new ChannalInfo("");
    }
}
