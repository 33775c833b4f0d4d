/*
 * Carries the hide delay, stored as its decimal string, and the message text as two params.
 */
package com.vivo.unionsdk.cmd;

/**
 * Asks the game-center app to hide its floating assist view after a delay.
 */
public class HideAssitViewCommand extends BaseCommand {
    public void setCommandParams(long delay, String message) {
        putParam("delay", String.valueOf(delay));
        putParam("message", message);
    }
}
