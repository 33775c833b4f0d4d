/*
 * Runs PreloadTask synchronously for one URL and turns its callback into a single string: "ok", or
 * "error" followed by the code. The three cases are a URL already in the image cache, a null URL
 * and a URL that must be fetched.
 */
package com.vivo.mobilead.net;

import static org.junit.Assert.assertEquals;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache2.CacheManager;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The app's start (SdkManager.init) opens the image cache the preload fills.
@RunWith(RobolectricTestRunner.class)
public class PreloadTaskTest {

    static class Result implements TaskCallback {
        /**
         * outcome stays null if neither callback runs, and no assertion here accepts null.
         */
        String outcome;

        @Override
        public void onSuccess() {
            outcome = "ok";
        }

        @Override
        public void onFailure(AdError error) {
            outcome = "error " + error.getErrorCode();
        }
    }

    private static String preload(String url) throws Exception {
        Result result = new Result();
        new PreloadTask("tag", url, result).call();
        return result.outcome;
    }

    @Test
    public void cachedImageNeedsNoRequest() throws Exception {
        String url = "https://example.com/cached.png";
        // One byte is stored under the URL first, so the task finds it cached and succeeds without
        // a request.
        CacheManager.getInstance().putImage(url, new ByteArrayInputStream(new byte[]{7}));
        assertEquals("ok", preload(url));
    }

    @Test
    public void missingUrlIsAnError() throws Exception {
        // A null URL must fail through onFailure with code 402122.
        assertEquals("error 402122", preload(null));
    }

    // The image is fetched with a GET whose method name is a hidden string: the fetch fails there.
    @Test
    public void uncachedImageFetchEndsAtTheHiddenHttpMethod() throws Exception {
        // The URL is not cached, so the task must fetch it, and that fetch is expected to fail
        // with code 40216.
        assertEquals("error 40216", preload("http://localhost:1/none.png"));
    }
}
