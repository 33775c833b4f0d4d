/*
 * A lazy, synchronized singleton whose getAppType answers -1 for every package name passed in,
 * including null. The context given to getInstance plays no part in that answer.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

/**
 * The serving side of the command link, as seen from this SDK: the app type (0 single, 1 online, 2 own account)
 * of a package other than the game's own. This SDK serves no other package, so their type is unknown (-1).
 */
public class CommandServer {
    private static CommandServer instance;

    private CommandServer() {
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer();
        }
        return instance;
    }

    public int getAppType(String packageName) {
        return -1;
    }
}
