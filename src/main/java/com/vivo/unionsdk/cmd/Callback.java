/*
 * Receives a command from the game-center side: setParams rebuilds the parameter map from a JSON
 * string, getParam reads single values, and subclasses act on them in doExec.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A command that the game-center app sends back to the SDK (IClient.doCommandCallback): its id, its parameters
 * (a JSON object) and what the SDK does with them. CommandClient.onReceiveServerCommand runs it.
 */
public abstract class Callback {
    private final int commandId;
    private final Map<String, String> params = new HashMap<String, String>();

    public Callback(int commandId) {
        this.commandId = commandId;
    }

    public void setParams(String json) {
        // Clears first, so a null, empty or malformed argument leaves no parameters from an
        // earlier call.
        params.clear();
        if (json == null || json.length() == 0) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns numbers and booleans into text, e.g. {"n":3} stores "3", and a
                // nested object is stored as its JSON text.
                params.put(key, object.optString(key, null));
            }
        } catch (Exception e) {
            // a malformed argument leaves no parameters
        }
    }

    /**
     * Returns null when the key was absent or the parameters could not be parsed.
     */
    public String getParam(String key) {
        return params.get(key);
    }

    public abstract void doExec(Context context, boolean isSilent);
}
