package com.vivo.unionsdk.cmd;

/**
 * Asks the game-center app for the account's real-name status.
 */
public class GetRealNameInfoCommand extends BaseCommand {
}
