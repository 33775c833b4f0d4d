/*
 * Measures a response body and stores it in the file cache under the request URL. parseResponse
 * starts with the byte count the input stream reports as available, replaces it with a header
 * value when that header is present and non-empty, then passes the stream to CacheManager keyed by
 * url2 before returning the result.
 */
package com.vivo.mobilead.net;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.cache2.CacheManager;

import java.io.IOException;
import java.util.Map;

public class ContentLengthRequest extends ApiRequest<ContentLengthRequest.LengthResult> {
    private String url2;
    /**
     * Static, so parse calls from every instance of this class run one at a time.
     */
    private static byte[] LOCK = new byte[0];

    public ContentLengthRequest(String url, RequestListener params) {
        super(1, url, params);
        this.url2 = url;
    }

    @Override
    public LengthResult parseResponse(Response response) {

        synchronized (LOCK) {
            LengthResult rs = new LengthResult();
            try {
                if (response != null && response.inputStream != null) {
                    rs.length = response.inputStream.available();
                }
            } catch (IOException e) {
            }

            // The length given in the response headers wins over what is buffered
            try {
                if (response != null && response.headers != null && response.headers.containsKey(XorDecoder.decode(new byte[]{}, 200))) {
                    String length = response.headers.get(StringDecoder.decode(new byte[]{}, 215));
                    if (! TextUtils.isEmpty(length)) {
                        rs.length = Long.parseLong(length);
                    }
                }
            } catch (Exception e) {
            }

            if (response != null && response.inputStream != null) {
                // The length is read before the stream is handed to the cache.
                CacheManager.getInstance().putFile(this.url2, response.inputStream);
            }

            return rs;
        }
    }

    @Override
    public Map<String, String> getBodyParams() {
        return null;
    }

    public static class LengthResult {
        public long length;
    }
}
