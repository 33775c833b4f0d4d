// Stand-in for the channel-reader SDK (outside code, no registry serves it): v2 (signing block) reader.
// This stand-in reads nothing: no channel.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class V2ChannelReader {
    public static ChannalInfo readChannl(File apk, String packageName) {
        return new ChannalInfo("");
    }
}
