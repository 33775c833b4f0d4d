/*
 * Calls RequestHelper.request for a channel and package, waits on a latch for its ResultCallback,
 * and checks that a check which cannot reach the server reports -1.
 */
package com.vivo.unionsdk.channel;

import static org.junit.Assert.assertEquals;

import com.vivo.unionsdk.login.SdkStartupManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {
    @Test
    public void aCheckThatCannotReachTheServerAnswersMinusOne() throws Exception {
        SdkStartupManager.getInstance().configure(true, 1);
        // The array lets the callback, which may run on another thread, hand back its result.
        // countDown makes that write visible to the thread returning from await.
        final int[] status = {0};
        final CountDownLatch done = new CountDownLatch(1);

        RequestHelper.request("c1001", "com.example.game", new ChannelInfoManager.ResultCallback() {
            @Override
            public void onResult(int result, String description) {
                status[0] = result;
                done.countDown();
            }
        });

        // await gives up after 5 s without failing. In that case status stays 0 and the assertion
        // below fails.
        done.await(5, TimeUnit.SECONDS);
        // a load error of type 0 (no connection) keeps its code, so it is told apart from a server error (-2)
        assertEquals(-1, status[0]);
    }
}
