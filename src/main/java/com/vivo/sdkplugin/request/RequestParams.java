/*
 * Copies the given entries into the inherited params map; values under keys already present are
 * replaced, and the argument itself is left unchanged.
 */
package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.HashMap;

/**
 * Asks the game-center app to verify the authentication parameters (app id, client id, open id, sign); its
 * answer comes back as a status (StatusCallback, 50202).
 */
public class RequestParams extends BaseCommand {
    public void setParams(HashMap<String, String> params) {
        this.params.putAll(params);
    }
}
