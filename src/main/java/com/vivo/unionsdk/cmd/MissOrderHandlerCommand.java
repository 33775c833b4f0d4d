package com.vivo.unionsdk.cmd;

/**
 * Tells the game-center app that the game handles missed orders.
 */
public class MissOrderHandlerCommand extends BaseCommand {
}
