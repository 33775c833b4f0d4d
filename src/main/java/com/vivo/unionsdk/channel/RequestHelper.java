/*
 * Sends an app id and a channel to a server through DataLoader and turns the reply into an int
 * code for ChannelInfoManager.ResultCallback. The parser below builds a ChannelResponse from three
 * JSON fields, and the listener maps it to a code. The codes are 1 when allowed, 0 when refused,
 * -2 for an unsuccessful response or a failed load with a nonzero error code, and -1 for a failure
 * with no error or code 0.
 */
package com.vivo.unionsdk.channel;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * request channel result
 */
public class RequestHelper {

    public static void request(final String channel, String appId, final ChannelInfoManager.ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put(XorDecoder.decode(new byte[]{}, 184), appId);
        params.put(XorDecoder.decode(new byte[]{}, 185), channel);

        DataLoadListener dataLoadListener = new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError loadError) {
                // A null error or an error code of 0 gives -1 with a null message; any other
                // failure code gives -2, also with a null message.
                if (loadError == null || loadError.getCode() == 0) {
                    callback.onResult(-1, null);
                    return;
                }
                callback.onResult(-2, null);
            }

            @Override
            public void onDataLoadSucceeded(ParsedData parsedData) {
                // The cast relies on DataLoader passing on the object that the parser below
                // returned, which is always a ChannelResponse.
                ChannelResponse response = (ChannelResponse) parsedData;
                if (response.isSuccess()) {
                    // The server message is passed along whether access was allowed or refused, so
                    // the caller can show it in both cases.
                    callback.onResult(response.isAllowed() ? 1 : 0,
                            response.getMessage());
                } else {
                    callback.onResult(-2, response.getMessage());
                }
            }
        };

        DataParser dataParser = new DataParser() {
            @Override
            public ParsedData parseData(JSONObject object) {
                // The code, message and allowed flag stored here are what the listener later reads
                // through isSuccess, isAllowed and getMessage.
                ChannelResponse response = new ChannelResponse();
                response.setCode(JsonParser.getInt(object, StringDecoder.decode(new byte[]{}, 85)));
                response.setMessage(JsonParser.getString(object, XorDecoder.decode(new byte[]{}, 128)));
                response.setAllowed(JsonParser.getBoolean(object, StringDecoder.decode(new byte[]{}, 115)));
                return response;
            }
        };
        // load takes the params together with the listener and the parser, and its outcome arrives
        // only through the listener's two methods.
        DataLoader.load(StringDecoder.decode(new byte[]{}, 54), params, dataLoadListener, dataParser);
    }
}
