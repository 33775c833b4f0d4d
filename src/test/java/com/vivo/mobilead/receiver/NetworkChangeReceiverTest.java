/*
 * Checks that a connectivity broadcast makes the app ask the system id provider again. The test
 * first waits until ConfigManager has counted the one unanswered query made at start. It then
 * gives the content resolver a cursor holding one id, sends CONNECTIVITY_ACTION, idles the main
 * looper so the receiver runs, and removes the cursor. DeviceIdentifiers must then report the id
 * from that cursor.
 */
package com.vivo.mobilead.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.vivo.mobilead.provider.ConfigManager;
import com.vivo.mobilead.util.DeviceIdentifiers;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @Test
    public void theNetworkComingBackAsksAgainForTheDeviceIds() throws Exception {
        // the app's start asked the system id provider once and got no answer
        for (int i = 0; i < 100 && ConfigManager.getPrimaryNullCount() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, ConfigManager.getPrimaryNullCount());

        // while the network is back the provider answers (its URI and column name are hidden: every query gets it)
        Application app = RuntimeEnvironment.getApplication();
        ShadowContentResolver provider = shadowOf(app.getContentResolver());
        RoboCursor answer = new RoboCursor();
        answer.setColumnNames(Collections.singletonList(""));
        answer.setResults(new Object[][]{{"oaid-1"}});
        // setCursor makes the shadow resolver hand this cursor to every query.
        provider.setCursor(answer);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the cursor afterwards keeps later queries in the process from seeing the id, so
        // only the broadcast's query got it.
        provider.setCursor(null);

        assertEquals("oaid-1", DeviceIdentifiers.getInstance().getOaid());
    }
}
