/*
 * Subclasses parse the JSON object; the result code is checked unless ignorResultCodeCheck is
 * overridden to return true.
 */
package com.vivo.unionsdk.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the JSON answer of a request into ParsedData.
 */
public abstract class DataParser {
    public abstract ParsedData parseData(JSONObject jsonObject) throws JSONException;

    /**
     * Whether the answer is taken without checking its result code.
     */
    public boolean ignorResultCodeCheck() {
        return false;
    }
}
