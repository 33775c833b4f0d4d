/*
 * Base for JSON reply parsers: parse rejects a null object with a RequestException of code 402123,
 * so parseData only sees non-null input when called through parse.
 */
package com.vivo.mobilead.parser;

import app.crypto.text.StringDecoder;

import com.vivo.mobilead.net.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser extends AbstractParser {

    public abstract Object parseData(JSONObject jsonObject) throws RequestException, JSONException;

    public Object parse(JSONObject jsonObject) throws RequestException, JSONException {
        if (jsonObject==null){
            throw new RequestException(402123, StringDecoder.decode(new byte[]{}, 160));
        }
        return parseData(jsonObject);
    }
}
