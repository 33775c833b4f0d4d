/*
 * Makes sure the resource at one URL is in the image cache. call() returns 0 on success and 1 on
 * failure, and reports the same outcome to the optional callback. A cache hit skips the network
 * entirely; otherwise the URL is downloaded with retries.
 */
package com.vivo.mobilead.net;

import app.crypto.text.StringDecoder;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

/**
 * 预加载异步任务
 *
 */
public class PreloadTask implements Callable<Integer> {
    private String url;
    private TaskCallback callback;

    public PreloadTask(String tag, String url, TaskCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public Integer call() throws Exception {
        // A null URL fails at once with code 402122, without touching the cache or the network.
        if (url == null) {
            if (callback != null) {
                callback.onFailure(new AdError(402122, StringDecoder.decode(new byte[]{}, 137), null, null));
            }
            return 1;
        }
        boolean hasImage = CacheManager.getInstance().hasImage(url);
        LogUtil.info(StringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 205) + hasImage);
        // When the image is already cached, call() returns success without any download.
        if (hasImage) {
            if (callback != null) {
                callback.onSuccess();
            }
            return 0;
        }
        HttpRequestTask httpRequestTask = new HttpRequestTask(new UrlRequest(url, null));
        try {
            // Passes 3 as the retry count; a RequestException that escapes reports its own code
            // and message and returns 1.
            httpRequestTask.sendWithRetry(3);
            if (callback != null) {
                callback.onSuccess();
            }
            return 0;
        } catch (RequestException e) {
            if (callback != null) {
                callback.onFailure(new AdError(e.getErrorCode(), e.getErrorMsg(), null, null));
            }
            return 1;
        }
    }
}
