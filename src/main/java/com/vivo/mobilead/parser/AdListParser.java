/*
 * Parses a JSON reply into a list of AdData, one per element of a named array. A code other than 1
 * throws a RequestException built from ErrorMessages, while a null object or a missing array
 * throws code 402121 instead. An empty array gives an empty list. The type and subType fields, set
 * once in the constructor, only matter for one error case.
 */
package com.vivo.mobilead.parser;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import com.vivo.ad.model.AdData;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.errors.ErrorMessages;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.net.RequestException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends BaseParser {

    private int type;
    private int subType;

    public AdListParser(int type, int subType){
        this.type=type;
        this.subType=subType;
    }

    @Override
    public Object parseData(JSONObject jsonObject) throws RequestException, JSONException {
        if (jsonObject!=null){
            int code=JsonParserUtil.getInt(XorDecoder.decode(new byte[]{}, 223),jsonObject);
            String msg=JsonParserUtil.getString(XorDecoder.decode(new byte[]{}, 90), jsonObject);

            LogUtil.d(StringDecoder.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 241) + code + StringDecoder.decode(new byte[]{}, 237) + msg);

            if (code!=1){
                // For code 20240401 on a request of type 5 with subType 43, the exit float feature
                // is switched off before the exception is thrown.
                if (code == 20240401 && type == 5
                        && subType == 43) {
                    ExitFloatManager.getInstance().setEnabled(false);
                }
                throw new RequestException(ErrorMessages.parseCode(code), ErrorMessages.getMessageOrDefault(code, msg));
            }
            JSONArray jsonArray=JsonParserUtil.getJSONArray(XorDecoder.decode(new byte[]{}, 42), jsonObject);
            List<AdData> ads=new ArrayList<>();
            if (jsonArray!=null){
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element must be an object; getJSONObject throws JSONException
                    // otherwise, and no list is returned.
                    AdData ad=new AdData(jsonArray.getJSONObject(i));
                    ads.add(ad);
                }
                return ads;
            }
        }
        throw new RequestException(402121, StringDecoder.decode(new byte[]{}, 244));
    }
}
