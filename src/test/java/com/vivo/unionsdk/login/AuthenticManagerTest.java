/*
 * Drives AuthenticManager.authenticate to two outcomes. With no game-center link it starts a view
 * page and leaves the callback untouched. With a linked GameCenterService that holds an account,
 * it sends a RequestParams command and reports 104. Before each test, setUp registers an account
 * under the app's package and sets a client id. tearDown waits out the repeat guard and drops the
 * command client's link, so the next test starts unlinked.
 */
package com.vivo.unionsdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.sdkplugin.mask.PluginRegistry;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.plugin2.PluginServiceClient;

import host.gamecenter.GameCenterService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The authentication chain: parameter check, game-center ability check, server verification. (The parameter
 * check's outcome turns on its hidden failure texts, which read as empty: it always proceeds.)
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticManagerTest {
    private Application app;
    private Activity activity;
    /**
     * Integer.MIN_VALUE marks that neither callback method ran. verifyOk stores 0 and verifyFailed
     * stores its reason, so this one slot tells which path was taken.
     */
    private final int[] result = {Integer.MIN_VALUE};

    private final AuthenticCallback callback = new AuthenticCallback() {
        @Override
        public void verifyOk() {
            result[0] = 0;
        }

        @Override
        public void verifyFailed(int reason) {
            result[0] = reason;
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // GameCenterService keeps its account and command log across tests, so it is cleared
        // before the registry and the manager are set up.
        GameCenterService.reset();
        PluginInfo account = new PluginInfo();
        account.setOpenId("open-1");
        account.setSign("sign-1");
        PluginRegistry.getInstance().init(app);
        PluginRegistry.getInstance().register(app.getPackageName(), account, null);
        AuthenticManager.getInstance().setClientId("client-1");
    }

    @After
    public void tearDown() {
        // lets the one-second guard against repeated requests run out
        idle(1100);
        CommandClient.getInstance().onInvokerChanged(null);
        GameCenterService.reset();
    }

    /**
     * idleFor moves the main looper clock forward and runs posted work that has come due. The
     * second idle then runs anything those tasks posted with no delay.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutTheGameCenterAbilityTheClientPageOpens() {
        AuthenticManager.getInstance().authenticate(callback, activity, "appid");
        // No callback ran, so authenticate must have ended by starting an activity instead of
        // answering.
        assertEquals(Integer.MIN_VALUE, result[0]);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
    }

    @Test
    public void serverVerificationAnswerReachesTheCallback() {
        GameCenterService.setAccount("open-1", "token-1", "player");
        // Robolectric hands this binder to any bindService for the GameCenterService component, so
        // the client links to the in-process service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, GameCenterService.class), GameCenterService.binder());
        // start begins the bind, and idle(200) runs the connection callback before CommandClient
        // receives the client. Handing over the link only after it is up is the order this test
        // relies on for the command to go out.
        PluginServiceClient client = new PluginServiceClient(app, "appid", 1, 6000, state -> { });
        client.start();
        idle(200);
        CommandClient.getInstance().init(app);
        CommandClient.getInstance().onInvokerChanged(client);

        AuthenticManager.getInstance().authenticate(callback, activity, "appid");
        // idle(0) runs the chain's posted work without moving the clock.
        idle(0);
        assertTrue(GameCenterService.commands().stream().anyMatch(c -> c.startsWith("RequestParams ")));
        // the status answer's parameter names are hidden strings, so it reads as unreadable (104)
        assertEquals(104, result[0]);
    }
}
