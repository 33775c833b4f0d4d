/*
 * Turns a config response into a ParsedData map. It takes a nested object from the response, reads
 * one of that object's fields as a string holding JSON, parses that string and copies each key and
 * its value into the map as strings.
 */
package com.vivo.unionsdk.config;

import app.crypto.text.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * parse the config json result
 */
public class ConfigParser extends DataParser {
    public ConfigParser(Context context) {
    }

    @Override
    public ParsedData parseData(JSONObject response) throws JSONException {
        JSONObject jBody = response.getJSONObject(StringDecoder.decode(new byte[]{}, 137));
        // the configs are stored as a JSON object string
        String configs = jBody.getString(StringDecoder.decode(new byte[]{}, 249));
        JSONObject jPairs = new JSONObject(configs);
        Map<String, String> config = new HashMap<>();
        // add to the config hash map
        for (Iterator<String> iter = jPairs.keys(); iter.hasNext(); ) {
            String key = iter.next();
            // getString turns numbers and booleans into text, so a pair like {"a":1} is stored as
            // "a" mapped to "1".
            String value = jPairs.getString(key);
            config.put(key, value);
        }
        ParsedData parsedData = new ParsedData();
        parsedData.setMap(config);
        return parsedData;
    }
}
