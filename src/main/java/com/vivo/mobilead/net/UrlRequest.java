/*
 * Fetches an image and stores its body in CacheManager's image cache under the request URL.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.cache2.CacheManager;

import java.util.Map;

/** GET of an image URL whose body goes into the image cache under the URL. */
public class UrlRequest extends ApiRequest<Boolean> {
    public UrlRequest(String url, RequestListener listener) {
        super(1, url, listener);
    }

    @Override
    public Boolean parseResponse(Response response) throws RequestException {
        // A missing response or stream, or a failed putImage, throws code 402122, so any value
        // returned is TRUE.
        if (response == null || response.inputStream == null
                || !CacheManager.getInstance().putImage(getUrl(), response.inputStream)) {
            throw new RequestException(402122, "image not cached");
        }
        return Boolean.TRUE;
    }

    @Override
    public Map<String, String> getBodyParams() {
        // This GET sends no body parameters.
        return null;
    }
}
