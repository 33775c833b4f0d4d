/*
 * Carries the session id and the game's package version as two string params of one command.
 */
package com.vivo.unionsdk.cmd;

/**
 * Tells the game-center app that the game started a session.
 */
public class ClientLaunchCommand extends BaseCommand {
    public void setParams(String sessionId, String packageVersion) {
        putParam("sessionId", sessionId);
        putParam("packageVersion", packageVersion);
    }
}
