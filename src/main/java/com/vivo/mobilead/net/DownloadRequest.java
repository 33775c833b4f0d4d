/*
 * Fetches a file and stores its body in CacheManager's file cache, keyed by the request URL.
 * parseResponse returns TRUE once the file is stored.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.cache2.CacheManager;

import java.util.Map;

/** GET of a file URL (an animation's zip) whose body goes into the file cache under the URL. */
public class DownloadRequest extends ApiRequest<Boolean> {
    public DownloadRequest(String url, RequestListener listener) {
        super(1, url, listener);
    }

    @Override
    public Boolean parseResponse(Response response) throws RequestException {
        // A missing response, a missing body stream and putFile returning false all throw the same
        // RequestException, code 402122, so parseResponse never returns FALSE.
        if (response == null || response.inputStream == null
                || !CacheManager.getInstance().putFile(getUrl(), response.inputStream)) {
            throw new RequestException(402122, "file not cached");
        }
        return Boolean.TRUE;
    }

    @Override
    public Map<String, String> getBodyParams() {
        // This GET sends no body parameters.
        return null;
    }
}
