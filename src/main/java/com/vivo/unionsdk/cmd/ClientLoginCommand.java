/*
 * Carries the client info and the authentication-only flag, with the flag stored as the string
 * "true" or "false".
 */
package com.vivo.unionsdk.cmd;

/**
 * Tells the game-center app that the game received a login (or only an authentication).
 */
public class ClientLoginCommand extends BaseCommand {
    public void setCommandParams(String clientInfo, boolean authenticOnly) {
        putParam("clientInfo", clientInfo);
        putParam("authenticOnly", String.valueOf(authenticOnly));
    }
}
