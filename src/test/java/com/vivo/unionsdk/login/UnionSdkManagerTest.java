/*
 * Robolectric tests for the UnionSdkManager singleton and the command link to a fake game-center
 * service. setUp inits the manager, and tearDown releases it, clears the CommandClient invoker and
 * resets the fake, so every test starts with no link. Tests that need a link call linkGameCenter,
 * which binds the fake through Robolectric's bindService and hands the resulting
 * PluginServiceClient to CommandClient. They then drive login, logout, pay and exit, and read the
 * command strings the fake records, each starting with the command's class name and a space.
 */
package com.vivo.unionsdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Looper;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.login.state.LoginStateNotifier;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.plugin2.PluginServiceClient;

import host.gamecenter.GameCenterService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UnionSdkManagerTest {
    private Application app;
    private Activity activity;
    /**
     * Holds userName, openId and authToken from the last delivered login; the entries stay null
     * until one arrives.
     */
    private final String[] login = new String[3];
    private int cancels;

    private final VivoAccountCallback accountCallback = new VivoAccountCallback() {
        @Override
        public void onVivoAccountLogin(String userName, String openId, String authToken) {
            login[0] = userName;
            login[1] = openId;
            login[2] = authToken;
        }

        @Override
        public void onVivoAccountLogout(int code) {
        }

        @Override
        public void onVivoAccountLoginCancel() {
            cancels++;
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameCenterService.reset();
        // a fresh start each test: the test before released the manager, so init makes its registrations again
        initManager();
        // Runs any work that init posted to the main looper before the test starts.
        idle(0);
    }

    private void initManager() {
        VivoConfigInfo config = new VivoConfigInfo();
        config.setAppType(1);
        UnionSdkManager.getInstance().init(app, "appid", false, config);
    }

    @After
    public void tearDown() {
        // Clearing the invoker matters: tests that never call linkGameCenter, such as the pay and
        // exit ones, rely on there being no command link.
        UnionSdkManager.getInstance().release();
        CommandClient.getInstance().onInvokerChanged(null);
        GameCenterService.reset();
    }

    private void idle(long millis) {
        // idleFor advances the clock and runs tasks due within it; the following idle runs
        // anything that has just become due. idle(200), for example, lets work delayed by up to
        // 200 ms run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // What LoginController does for an installed game-center app (its package name is hidden, see README):
    // bind its service, then hand the link to the command client. An app older than 600 answers a login
    // through the account callback.
    private PluginServiceClient linkGameCenter() {
        // Robolectric answers a bindService for this component by connecting the fake's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, GameCenterService.class), GameCenterService.binder());
        PluginServiceClient client = new PluginServiceClient(app, "appid", 1, 500, state -> { });
        client.start();
        // Gives the bind and its connection callback time to run before the link is used.
        idle(200);
        UnionSdkManager.getInstance().onInitFinished(0);
        // The manager is told init finished before the client becomes the invoker that commands go
        // through.
        CommandClient.getInstance().onInvokerChanged(client);
        return client;
    }

    private void askLogin() {
        // The callback is registered before the login command is sent, so the answer has somewhere
        // to go.
        UnionSdkManager.getInstance().addAccountCallback(activity, accountCallback);
        idle(0);
        CommandClient.getInstance().sendCommandToServer(app.getPackageName(), new JumpCommand(activity, 2, null));
        idle(0);
    }

    @Test
    public void loginWithoutAccountEndsInCancelAndIsDeliveredOnceTheAppHasOne() {
        linkGameCenter();
        askLogin();
        assertNull(login[1]);
        // With no account in the fake, the request ends in one cancel and no login values.
        assertEquals(1, cancels);

        GameCenterService.setAccount("open-1", "token-1", "player");
        askLogin();
        // After an account is set, the same request delivers the fake's openId and token.
        assertEquals("open-1", login[1]);
        assertEquals("token-1", login[2]);
        assertTrue(GameCenterService.commands().stream().anyMatch(c -> c.startsWith("ClientLoginCommand ")));
    }

    @Test
    public void anInitResultThatArrivesAfterReleaseIsDropped() {
        UnionSdkManager.getInstance().release();
        // Has no assertion; it passes as long as the late call after release does not throw.
        UnionSdkManager.getInstance().onInitFinished(0); // the login controller's late answer
    }

    @Test
    public void logoutIsAskedOnceTheGameHasNoActivityLeft() {
        // setUp already ran init, so this is a second release-and-init cycle on the same
        // singleton.
        UnionSdkManager.getInstance().release(); // released and inited again, as after the game's reset
        initManager();
        linkGameCenter();
        GameCenterService.setAccount("open-1", "token-1", "player");
        askLogin();
        LoginStateNotifier.getInstance().setState(1);
        LoginStateNotifier.getInstance().setState(6);
        // Advances 250 ms so that delayed work triggered by the state changes can run.
        idle(250);
        // Exactly one matching command is expected, so a repeated logout request would fail the
        // test.
        assertEquals(1, GameCenterService.commands().stream()
                .filter(c -> c.startsWith("ClientRequestLogoutCommand ") && c.contains("20001")).count());
    }

    @Test
    public void exitConfirmsAtOnceWithoutAGameCenterLink() {
        final boolean[] confirmed = {false};
        // No linkGameCenter here, so the exit runs without a command link.
        UnionSdkManager.getInstance().exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                confirmed[0] = true;
            }

            @Override
            public void onExitCancel() {
            }
        });
        idle(0);
        assertTrue(confirmed[0]);
    }

    @Test
    public void payVariantsRejectIncompleteOrders() {
        // Seeded with 1 so that a callback that never runs leaves 1 and fails the assertions
        // below.
        final int[] codes = {1, 1, 1, 1};
        // The order has an amount but no CP order number.
        VivoPayInfo noOrder = new VivoPayInfo.Builder().setOrderAmount("100").build();
        UnionSdkManager.getInstance().payWithCpOrder(activity, noOrder, (code, info) -> codes[3] = code);
        UnionSdkManager.getInstance().payWithHoldPay(activity, noOrder, (code, info) -> codes[0] = code);
        UnionSdkManager.getInstance().payWithOrderNum(activity, noOrder, (code, info) -> codes[1] = code, 2);
        // startSignPay gets no pay info at all and reports -3, unlike the -1 of the other
        // variants.
        UnionSdkManager.getInstance().startSignPay(activity, null, (code, message) -> codes[2] = code);
        assertEquals(-1, codes[0]);
        assertEquals(-1, codes[1]);
        assertEquals(-3, codes[2]);
        assertEquals(-1, codes[3]);
    }

    @Test
    public void payWaitsWhileTheClientLinkIsDown() {
        final boolean[] answered = {false};
        UnionSdkManager.getInstance().payWithCpOrder(activity,
                new VivoPayInfo.Builder().setCpOrderNo("order-1").setOrderAmount("100").build(),
                (resultCode, info) -> answered[0] = true);
        // Even after the looper runs, the request stays unanswered and unsent while there is no
        // link.
        idle(0);
        assertFalse(answered[0]);
        assertTrue(GameCenterService.commands().isEmpty());
    }

    @Test
    public void aCommandHeldWhileTheLinkWasDownIsSentOnTheNextReconnectOnly() throws Exception {
        PluginServiceClient client = linkGameCenter();
        // serviceConnection is private; reading it lets the test call disconnect and connect
        // directly.
        Field field = PluginServiceClient.class.getDeclaredField("serviceConnection");
        field.setAccessible(true);
        ServiceConnection connection = (ServiceConnection) field.get(client);
        ComponentName name = new ComponentName(app, GameCenterService.class);

        connection.onServiceDisconnected(name);
        // Sent while the link is down, so the client has to hold it.
        client.sendCommand(new ConfigurationChangedCommand());
        idle(0);
        // A second disconnect in a row must neither lose the held command nor make it be sent
        // twice.
        connection.onServiceDisconnected(name);
        connection.onServiceConnected(name, GameCenterService.binder());
        idle(0);
        // One recorded copy after the reconnect shows the held command was sent, and sent only
        // once.
        assertEquals(1, GameCenterService.commands().stream()
                .filter(c -> c.startsWith("ConfigurationChangedCommand ")).count());
    }

    @Test
    public void aSecondRequestWhileTheClientLinkIsDownLeavesOneWaitDialog() {
        VivoPayInfo order = new VivoPayInfo.Builder().setCpOrderNo("order-1").setOrderAmount("100").build();
        UnionSdkManager.getInstance().payWithCpOrder(activity, order, (resultCode, info) -> { });
        // The same order is requested twice before the looper runs, while there is no link.
        UnionSdkManager.getInstance().payWithCpOrder(activity, order, (resultCode, info) -> { });
        idle(0);
        // Only dialogs still showing are counted, so a dialog that was opened and then dismissed
        // does not count.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
    }
}
