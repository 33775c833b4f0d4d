/*
 * Runs one AdLoadTask synchronously through call. Its Result callback records either the ad list
 * or the failure code. The test expects the request to be refused with failure code 402127
 * reported through the callback.
 */
package com.vivo.mobilead.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vivo.ad.model.AdModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLoadTaskTest {

    static class Result implements AdListCallback {
        /**
         * code stays null unless onFailure runs, so a success leaves it null and the assertion
         * fails.
         */
        Integer code;
        List<AdModel> ads;

        @Override
        public void onSuccess(List<AdModel> list) {
            ads = list;
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            code = errorCode;
        }
    }

    private static Result load() throws Exception {
        Result result = new Result();
        // Of all the arguments, only result is inspected afterwards. call itself must return null
        // and report through the callback.
        AdLoadTask task = new AdLoadTask("pos", "", 2, 0, 1, 0, 0, "", null, null, result, 1, 1, "media", "", 0, 1);
        assertNull(task.call());
        return result;
    }

    @Test
    public void withoutTheServerKeyTheUnencryptedRequestIsRefused() throws Exception {
        assertEquals(Integer.valueOf(402127), load().code);
    }
}
