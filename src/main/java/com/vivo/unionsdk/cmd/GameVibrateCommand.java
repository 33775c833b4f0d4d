/*
 * Carries one vibration effect id, stored as its decimal string under "effectId".
 */
package com.vivo.unionsdk.cmd;

/**
 * Asks the game-center app to play a vibration effect.
 */
public class GameVibrateCommand extends BaseCommand {
    public void setEffectID(int effectId) {
        putParam("effectId", String.valueOf(effectId));
    }
}
