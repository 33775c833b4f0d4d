package com.vivo.unionsdk.cmd;

/**
 * Asks the game-center app for the game's missed orders.
 */
public class QueryOrderCommand extends BaseCommand {
}
