package com.vivo.unionsdk.cmd;

/**
 * Asks the game-center app whether game vibration is enabled.
 */
public class QueryVibrateEnableStatusCommand extends BaseCommand {
}
