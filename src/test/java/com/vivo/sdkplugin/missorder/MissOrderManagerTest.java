/*
 * Exercises MissOrderManager in two ways. sendComplete goes through CommandClient to a
 * PluginServiceClient bound to a GameCenterService that records commands, and those commands are
 * then searched for the order ids. The cache test checks that containsAny matches only ids given
 * to updateCache. CommandClient and GameCenterService hold shared static state, so tearDown clears
 * the invoker and resets the service after each test.
 */
package com.vivo.sdkplugin.missorder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.plugin2.PluginServiceClient;

import host.gamecenter.GameCenterService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MissOrderManagerTest {
    @After
    public void tearDown() {
        // Without this, the client bound in one test would remain the invoker of the CommandClient
        // singleton in the next.
        CommandClient.getInstance().onInvokerChanged(null);
        GameCenterService.reset();
    }

    @Test
    public void deliveredOrdersAreReportedToTheGameCenterApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Also reset before binding, so commands left over from an earlier test are not counted.
        GameCenterService.reset();
        // Robolectric hands this binder to any bindService call for that component, so the client
        // connects without a running service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, GameCenterService.class), GameCenterService.binder());
        PluginServiceClient client = new PluginServiceClient(app, "appid", 1, 6000, state -> { });
        client.start();
        // Advances the main looper 200 ms so that work posted by start, such as the service
        // connection, runs before the client is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Makes the started client the route CommandClient sends commands through.
        CommandClient.getInstance().onInvokerChanged(client);

        new MissOrderManager(app, orders -> { }).sendComplete(Arrays.asList("order-1", "order-2"));
        // A single SendCompleteOrderCommand must carry both ids.
        assertTrue(GameCenterService.commands().stream()
                .anyMatch(c -> c.startsWith("SendCompleteOrderCommand ") && c.contains("order-1") && c.contains("order-2")));
    }

    @Test
    public void onlyCachedOrdersCountAsKnown() {
        MissOrderManager manager = new MissOrderManager(RuntimeEnvironment.getApplication(), orders -> { });
        // Before any updateCache, nothing is known.
        assertFalse(manager.containsAny(Collections.singletonList("order-1")));
        manager.updateCache(Arrays.asList("order-1", "order-2"));
        // One match among the ids is enough: order-9 is unknown, but order-2 is cached.
        assertTrue(manager.containsAny(Arrays.asList("order-9", "order-2")));
        assertFalse(manager.containsAny(Collections.singletonList("order-9")));
    }
}
