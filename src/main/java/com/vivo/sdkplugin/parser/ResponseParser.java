/*
 * Builds a ResponseData from a server JSON reply by reading one nested object and copying seven of
 * its fields into the result through the JsonParser getters. The field keys are produced at
 * runtime by the decoder calls.
 */
package com.vivo.sdkplugin.parser;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import com.vivo.sdkplugin.response.ResponseData;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.utils.JsonParser;

import org.json.JSONObject;

/**
 * The action response parser.
 */
public class ResponseParser extends DataParser {

    @Override
    public ParsedData parseData(JSONObject data) {
        // The result is created before the lookup, so the method never returns null, even when the
        // reply has no nested object.
        ResponseData result = new ResponseData();
        JSONObject jsonObj = JsonParser.getJSONObject(data, XorDecoder.decode(new byte[]{}, 99));
        // When the nested object is missing, the caller gets a ResponseData on which no setter has
        // been called.
        if (jsonObj != null) {
            result.setCode(JsonParser.getInt(jsonObj, StringDecoder.decode(new byte[]{}, 163)));
            result.setMessage(JsonParser.getString(jsonObj, StringDecoder.decode(new byte[]{}, 101)));
            result.setStatus(JsonParser.getInt(jsonObj, StringDecoder.decode(new byte[]{}, 178)));
            result.setToken(JsonParser.getString(jsonObj, StringDecoder.decode(new byte[]{}, 246)));
            result.setSessionId(JsonParser.getString(jsonObj, XorDecoder.decode(new byte[]{}, 96)));
            result.setVersion(JsonParser.getInt(jsonObj, StringDecoder.decode(new byte[]{}, 163)));
            result.setTimeout(JsonParser.getInt(jsonObj, XorDecoder.decode(new byte[]{}, 175)));
        }
        return result;
    }

}
