/*
 * One method whose only argument is the channel id string.
 */
package com.vivo.unionsdk.open;

/**
 * Receives the channel id read from the APK or the server ("" when none).
 */
public interface ChannelInfoCallback {
    void onReadResult(String channelInfo);
}
