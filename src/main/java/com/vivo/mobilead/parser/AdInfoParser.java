/*
 * Turns a JSON reply into a single ad model. parseData reads an integer code and a message; code 1
 * means success, and the nested data object is given to AdModelFactory. Any other code becomes a
 * RequestException whose code and text come from ErrorMessages, with the reply's own message as
 * the fallback text. A null object returns null without logging or throwing.
 */
package com.vivo.mobilead.parser;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdModelFactory;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.errors.ErrorMessages;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.net.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfoParser extends BaseParser {
    @Override
    public Object parseData(JSONObject jsonObject) throws RequestException, JSONException {
        AdModel ad = null;
        if (jsonObject != null) {
            LogUtil.d(XorDecoder.decode(new byte[]{}, 44), XorDecoder.decode(new byte[]{}, 73) + jsonObject);

            int code = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 26), jsonObject);
            String msg = JsonParserUtil.getString(XorDecoder.decode(new byte[]{}, 226), jsonObject);

            LogUtil.d(XorDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 20) + code + StringDecoder.decode(new byte[]{}, 84) + msg);

            if (code == 1) {
                JSONObject data = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 166), jsonObject);
                // A missing data object is only logged; the factory is still called, with null.
                if (data == null) {
                    LogUtil.d(StringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 254));
                } else {
                    LogUtil.d(XorDecoder.decode(new byte[]{}, 31), XorDecoder.decode(new byte[]{}, 152));
                }
                ad = AdModelFactory.getInstance().create(data);
            } else {
                throw new RequestException(ErrorMessages.parseCode(code), ErrorMessages.getMessageOrDefault(code, msg));
            }
        }
        return ad;
    }
}
