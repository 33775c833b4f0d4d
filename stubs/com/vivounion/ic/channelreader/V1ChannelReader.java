// Stand-in for the channel-reader SDK (outside code, no registry serves it): v1 (zip comment) reader.
// This stand-in reads nothing: no channel.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class V1ChannelReader {
    public static ChannalInfo readChannel(File apk, String packageName) {
        return new ChannalInfo("");
    }
}
