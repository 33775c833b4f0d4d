package com.vivo.unionsdk.cmd;

/**
 * Asks the game-center app to stop the game vibration.
 */
public class CancelVibrateCommand extends BaseCommand {
}
