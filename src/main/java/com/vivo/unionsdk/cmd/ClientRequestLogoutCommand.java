/*
 * Carries the logout reason as its decimal string under the key "reason".
 */
package com.vivo.unionsdk.cmd;

/**
 * Asks the game-center app to log the game's account out, with the reason code.
 */
public class ClientRequestLogoutCommand extends BaseCommand {
    public void setCommandParams(int reason) {
        putParam("reason", String.valueOf(reason));
    }
}
