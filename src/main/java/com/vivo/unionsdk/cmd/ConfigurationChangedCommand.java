package com.vivo.unionsdk.cmd;

/**
 * Tells the game-center app that the game's configuration (orientation, size) changed.
 */
public class ConfigurationChangedCommand extends BaseCommand {
}
