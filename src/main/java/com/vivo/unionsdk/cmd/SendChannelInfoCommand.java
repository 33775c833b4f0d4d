package com.vivo.unionsdk.cmd;

/**
 * Hands the game's channel id to the game-center app.
 */
public class SendChannelInfoCommand extends BaseCommand {
    public SendChannelInfoCommand() {
        super(10024);
    }

    public void setParams(String channelInfo) {
        putParam("channelInfo", channelInfo);
    }
}
