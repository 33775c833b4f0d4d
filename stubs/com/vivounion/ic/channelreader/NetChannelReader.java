// Stand-in for the channel-reader SDK (outside code, no registry serves it): asks its server for the
// package's channel id. This stand-in has no server: it answers "" (no channel).
package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;

public class NetChannelReader {
    public static void getChannelInfo(Context context, String packageName, ChannelInfoCallback callback) {
        callback.onReadResult("");
    }
}
