/*
 * Covers two ways SdkClientManager gets a working client. In the first, a ClientLoadCallback hands
 * it a loaded RecordingClient. That client's calls and args lists show initSdk was called with the
 * app id and an SdkInitCallback, which, once invoked, reaches the callback the game set. In the
 * second, a client is put in place directly with setLoadedClient, and both initWithConfig and a
 * later reset through the proxy client land on it, in that order.
 */
package com.vivo.unionsdk.client2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.queue.RecordingClient;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkClientManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A singleton, so state set in one test can still be present in the next.
     */
    private final SdkClientManager manager = SdkClientManager.getInstance();

    @Test
    public void aLoadedClientIsInitialisedAndItsInitReachesTheGameCallback() {
        final boolean[] ready = {false};
        manager.setInitCallback(new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                ready[0] = true;
            }
        });
        RecordingClient loaded = new RecordingClient();
        ClientLoadCallback callback = new ClientLoadCallback(manager, new ClientLoader(),
                new StabilityReporter.StabilityRecord(), System.currentTimeMillis(), app, "appId", new VivoConfigInfo());

        callback.onClientLoaded(loaded.client, 1);

        assertEquals("initSdk", loaded.calls.get(0));
        // Index 1 of the first call's arguments is the app id. Index 3, used below, is the init
        // callback.
        assertEquals("appId", loaded.args.get(0)[1]);
        // the client tells it has finished its init
        ((SdkInitCallback) loaded.args.get(0)[3]).onInitFinished();
        assertTrue(ready[0]);
    }

    @Test
    public void afterAFailedLinkTheDegradeClientIsInitialisedAndTakesTheCalls() {
        RecordingClient degrade = new RecordingClient();
        SdkClientManager.setLoadedClient(manager, degrade.client);

        manager.initWithConfig(app, "appId", new VivoConfigInfo());
        manager.getProxyClient().reset();

        // The order matters: initSdk from initWithConfig comes before reset through the proxy.
        assertEquals(Arrays.asList("initSdk", "reset"), degrade.calls);
    }
}
