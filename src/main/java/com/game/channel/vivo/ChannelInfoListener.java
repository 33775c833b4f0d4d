/*
 * Receives the channel information string through ChannelInfoCallback, and onReadResult handles it
 * in native code.
 */
package com.game.channel.vivo;

import android.support.util.ktEE;

import com.vivo.unionsdk.open.ChannelInfoCallback;

public class ChannelInfoListener implements ChannelInfoCallback {

    static {
        ktEE.classes3Init0(973);
    }

    public ChannelInfoListener(PayManager manager) {

    }

    @Override
    public native void onReadResult(String channelInfo);
}
