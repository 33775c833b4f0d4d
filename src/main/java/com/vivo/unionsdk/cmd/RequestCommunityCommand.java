package com.vivo.unionsdk.cmd;

/**
 * Asks the game-center app for the game's community information.
 */
public class RequestCommunityCommand extends BaseCommand {
}
