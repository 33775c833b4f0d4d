/*
 * Checks SdkCallQueue. Calls queued before a client exists must run on that client right after its
 * initSdk, in the order they were queued, and the queue keeps at most 100 calls. RecordingClient
 * captures what reaches the client, and each queued call is a MethodInvokeTask pairing an
 * ISdkClient method with its arguments.
 */
package com.vivo.unionsdk.queue;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.vivo.unionsdk.open.shared.ISdkClient;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkCallQueueTest {
    /**
     * Looks up a one-argument ISdkClient method and pairs it with a single null argument. The
     * recorder ignores arguments, so no activity is needed.
     */
    private static MethodInvokeTask call(String name, Class<?> type) throws Exception {
        return new MethodInvokeTask(ISdkClient.class.getMethod(name, type), new Object[]{null});
    }

    @Test
    public void callsMadeBeforeAClientIsBoundAreReplayedInOrderAfterItsInit() throws Exception {
        SdkCallQueue queue = new SdkCallQueue();
        queue.enqueue(call("login", Activity.class));
        queue.enqueue(call("jumpGameCenter", Activity.class));
        RecordingClient recorder = new RecordingClient();
        Application app = RuntimeEnvironment.getApplication();

        queue.init(recorder.client, app, "appId", new HashMap<>(), null, null);

        assertEquals(Arrays.asList("initSdk", "login", "jumpGameCenter"), recorder.calls);
        // Argument 1 of the first recorded call, initSdk, must be the app id given to init.
        assertEquals("appId", recorder.args.get(0)[1]);
    }

    @Test
    public void aFullQueueDropsFurtherCalls() throws Exception {
        SdkCallQueue queue = new SdkCallQueue();
        // 101 calls go into a queue that replays only 100, so one is dropped: initSdk plus 100
        // replayed calls gives 101 recorded calls.
        for (int i = 0; i < 101; i++) {
            queue.enqueue(new MethodInvokeTask(ISdkClient.class.getMethod("reset"), new Object[0]));
        }
        RecordingClient recorder = new RecordingClient();

        queue.init(recorder.client, RuntimeEnvironment.getApplication(), "appId", new HashMap<>(), null, null);

        assertEquals(1 + 100, recorder.calls.size());
    }
}
