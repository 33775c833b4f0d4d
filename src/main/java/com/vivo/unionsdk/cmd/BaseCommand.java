/*
 * Commands name themselves by their simple class name and turn their string parameters into one
 * flat JSON object; subclasses add values through putParam.
 */
package com.vivo.unionsdk.cmd;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A command that the SDK sends to the game-center app: a command key (the command's name) and its parameters,
 * which travel as one JSON object (ExecuteServiceAIDL.doCommand).
 */
public abstract class BaseCommand {
    protected final Map<String, String> params = new HashMap<String, String>();

    /**
     * Example: a CancelVibrateCommand instance gives the key CancelVibrateCommand.
     */
    public String getCommandKey() {
        return getClass().getSimpleName();
    }

    /**
     * A repeated key replaces the earlier value.
     */
    protected void putParam(String key, String value) {
        params.put(key, value);
    }

    public String getJsonArg() {
        JSONObject json = new JSONObject();
        try {
            // A null value makes org.json's put drop that key, so it is left out of the output.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            // keys are never null here
        }
        // Key order follows the HashMap and is not fixed.
        return json.toString();
    }

    @Override
    public String toString() {
        return getCommandKey() + params;
    }
}
