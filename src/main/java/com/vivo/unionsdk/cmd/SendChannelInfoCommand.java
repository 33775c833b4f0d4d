/*
 * Carries the channel id string under "channelInfo", passed through as given.
 */
package com.vivo.unionsdk.cmd;

/**
 * Hands the game's channel id to the game-center app.
 */
public class SendChannelInfoCommand extends BaseCommand {
    public void setParams(String channelInfo) {
        putParam("channelInfo", channelInfo);
    }
}
