/*
 * Holds four values read from an ad JSON object: title, type and url as strings, and extras as a
 * nested object. Only url and extras have getters; title and type are used only in toString.
 */
package com.vivo.mobilead.unified.base.view.info;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdExtraInfo {

    private String title;
    private JSONObject extras;
    private String type;
    private String url;

    public AdExtraInfo(JSONObject jsonObject) {
        // Each key comes from a decoder call at run time. The values are read once here, and no
        // method in this class reassigns them.
        this.title = JsonParserUtil.getString(XorDecoder.decode(new byte[]{}, 225), jsonObject);
        this.extras = JsonParserUtil.getObject(XorDecoder.decode(new byte[]{}, 5), jsonObject);
        this.type = JsonParserUtil.getString(StringDecoder.decryptString(new byte[]{}, 64), jsonObject);
        this.url = JsonParserUtil.getString(XorDecoder.decode(new byte[]{}, 190), jsonObject);
    }

    public String getUrl() {
        return url;
    }

    public JSONObject getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        // Joins all four values with decoded separators and quote characters, so a null field
        // prints as the text null.
        return XorDecoder.decode(new byte[]{}, 64) + title + '\'' + StringDecoder.decryptString(new byte[]{}, 197)
                + extras +  XorDecoder.decode(new byte[]{}, 124) + url + '\'' + StringDecoder.decryptString(new byte[]{}, 197) + type + '\'' +
                '}';
    }
}
