/*
 * Carries the light level as its decimal string under the key "level".
 */
package com.vivo.unionsdk.cmd;

/**
 * Asks the game-center app to show the cool light at a level.
 */
public class ShowCoolLightCommand extends BaseCommand {
    public void setLevel(int level) {
        putParam("level", String.valueOf(level));
    }
}
