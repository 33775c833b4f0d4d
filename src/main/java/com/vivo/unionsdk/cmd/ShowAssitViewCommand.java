/*
 * Carries the view's width and height as decimal strings, the fullscreen flag as "true" or
 * "false", and the message text.
 */
package com.vivo.unionsdk.cmd;

/**
 * Asks the game-center app to show its floating assist view.
 */
public class ShowAssitViewCommand extends BaseCommand {
    public void setCommandParams(int width, int height, boolean fullscreen, String message) {
        putParam("width", String.valueOf(width));
        putParam("height", String.valueOf(height));
        putParam("fullscreen", String.valueOf(fullscreen));
        putParam("message", message);
    }
}
