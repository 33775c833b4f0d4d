package com.vivo.unionsdk.cmd;

/**
 * Tells the game-center app that the game reconnected to it.
 */
public class ClientReconnectRemoteCommand extends BaseCommand {
}
