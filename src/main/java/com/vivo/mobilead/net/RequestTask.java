/*
 * Fetches ad data as a Callable that can run on an executor. The constructor builds one
 * HttpRequest from the common parameter and a timestamp. call executes it through HttpRequestTask,
 * which parses the response with AdInfoParser, reports the result to the optional callback, and
 * returns the AdModel or null.
 */
package com.vivo.mobilead.net;

import app.crypto.text.StringDecoder;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.parser.AdInfoParser;
import com.vivo.mobilead.util.SysUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 广告拉取任务
 */
public class RequestTask implements Callable<AdModel> {

    private HttpRequest request;
    private RequestCallback callback;

    public RequestTask(final String commonParam, RequestCallback callback) {
        this.callback = callback;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder.decode(new byte[]{}, 221), commonParam);
        // The time is captured at construction, so a task run later still sends its creation time.
        String time = String.valueOf(SysUtils.getTime());
        params.put(StringDecoder.decode(new byte[]{}, 249), time);

        request = new HttpRequest(2, ApiConfig.REQUEST_URL, params, null, new AdInfoParser());
    }

    @Override
    public AdModel call() throws Exception {
        HttpRequestTask task = new HttpRequestTask(request);
        try {
            // The cast assumes the parser's result is an AdModel; otherwise a ClassCastException
            // escapes call.
            AdModel model = (AdModel) task.execute();
            if (callback != null) {
                callback.onSuccess(model);
            }
            return model;
        } catch (RequestException e) {
            if (callback != null) {
                callback.onFailure(e.getCode(), e.getErrorMessage());
            }
            return null;
        }
    }

}
