/*
 * Registers a pay-info listener through UnionSdkManager and feeds CommandClient two server
 * commands, one with id 50203 and one with an unrelated id. It then drains the main looper and
 * checks that the listener ran once and received null.
 */
package com.vivo.unionsdk.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.sdkplugin.command.OrderCommand;
import com.vivo.unionsdk.login.UnionSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Commands that the game-center app sends back run through the Callback registered for their id. */
@RunWith(RobolectricTestRunner.class)
public class CommandClientTest {
    @Test
    public void payInfoCommandReachesTheWaitingListener() {
        CommandClient.getInstance().init(RuntimeEnvironment.getApplication());
        final int[] calls = {0};
        // Starts as a non-null marker, so the null assertion shows the listener was really passed
        // null rather than never written to.
        final Object[] received = {"unset"};
        UnionSdkManager.getInstance().bindPayInfoListener(new OrderCommand(), payInfo -> {
            calls[0]++;
            received[0] = payInfo;
        }, "com.example.client");

        CommandClient.getInstance().onReceiveServerCommand(50203, "{\"orderAmount\":\"100\"}", true);
        // An id with no registered callback changes nothing, so the count stays at one.
        CommandClient.getInstance().onReceiveServerCommand(12345, "{}", true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls[0]);
        // the command's name is checked against a hidden string, so no pay info is built from it
        assertNull(received[0]);
        // Clears the listener from the UnionSdkManager singleton so it cannot reach later tests.
        UnionSdkManager.getInstance().clearPayInfoListener();
    }
}
