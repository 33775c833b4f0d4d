/*
 * Copies the caller's entries into the inherited params map, replacing values under keys that are
 * already present.
 */
package com.vivo.sdkplugin.command;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/**
 * Asks the game-center app for the pay information of the authentication (its answer: PayCallback, 50203).
 */
public class OrderCommand extends BaseCommand {
    public void setParams(Map<String, String> params) {
        this.params.putAll(params);
    }
}
