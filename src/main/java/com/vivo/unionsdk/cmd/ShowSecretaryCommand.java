package com.vivo.unionsdk.cmd;

/**
 * Asks the game-center app to show the game secretary.
 */
public class ShowSecretaryCommand extends BaseCommand {
}
