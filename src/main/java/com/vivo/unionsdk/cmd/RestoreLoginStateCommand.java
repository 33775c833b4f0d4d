/*
 * Copies the account's fields from PluginInfo.toMap() as they are. The parent's fields go under
 * the same keys prefixed with "parent.", so both sets sit side by side in one command.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.mask.PluginInfo;

import java.util.Map;

/**
 * Hands the game's logged-in account (and, for a sub account, its parent) back to the game-center app after a
 * reconnect.
 */
public class RestoreLoginStateCommand extends BaseCommand {
    public void setCommandPrams(PluginInfo info) {
        params.putAll(info.toMap());
    }

    public void addParentParam(PluginInfo parent) {
        for (Map.Entry<String, String> entry : parent.toMap().entrySet()) {
            putParam("parent." + entry.getKey(), entry.getValue());
        }
    }
}
