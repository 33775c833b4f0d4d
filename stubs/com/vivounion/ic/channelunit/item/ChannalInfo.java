// Stand-in for the channel-reader SDK (outside code, no registry serves it): the result of reading the
// channel id written into the APK. This stand-in finds no channel (isRight() false, channel "").
package com.vivounion.ic.channelunit.item;

public class ChannalInfo {
    public Throwable mException;
    private final String channel;

    public ChannalInfo(String channel) {
        this.channel = channel;
    }

    public boolean isRight() {
        return channel != null && !channel.isEmpty();
    }

    public String getChannel() {
        return channel == null ? "" : channel;
    }
}
