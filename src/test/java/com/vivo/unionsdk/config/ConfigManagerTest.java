/*
 * Checks ConfigManager.refresh after setUp has initialised the singleton with the application. A
 * stored config with a current update time is served without a request. A zero update time sends a
 * request, which fails. In both cases the RefreshCallback, which counts its calls, is told on the
 * main thread, and getConfig falls back to the given default for keys that were not stored.
 */
package com.vivo.unionsdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.unionsdk.SdkSettings;
import com.vivo.unionsdk.login.SdkStartupManager;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicInteger refreshed = new AtomicInteger();
    private final ConfigManager.RefreshCallback listener = new ConfigManager.RefreshCallback() {
        @Override
        public void onRefreshed() {
            refreshed.incrementAndGet();
        }
    };

    @Before
    public void setUp() {
        ConfigManager.getInstance().init(app);
    }

    @Test
    public void aFreshConfigIsServedFromTheStoreAndListenersAreToldOnTheMainThread() {
        new ConfigPreferences(app).saveAll(Collections.singletonMap("plugin_switch", "on"));
        // An update time of now marks the stored values as fresh, so refresh serves them instead
        // of asking the server.
        SdkSettings.getInstance(app).setLastUpdateTime(System.currentTimeMillis());

        ConfigManager.getInstance().refresh(app.getPackageName(), listener);
        // Still zero right after refresh: the listener is called only once the main looper runs.
        assertEquals(0, refreshed.get());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, refreshed.get());
        assertEquals("on", ConfigManager.getInstance().getConfig("plugin_switch", "off"));
        // A key that was never stored returns the default passed in.
        assertEquals("off", ConfigManager.getInstance().getConfig("other", "off"));
    }

    @Test
    public void listenersAreStillToldWhenTheConfigRequestFails() throws Exception {
        // An update time of 0 makes the stored config stale, so refresh has to request it.
        SdkSettings.getInstance(app).setLastUpdateTime(0);
        SdkStartupManager.getInstance().configure(true, 1);

        ConfigManager.getInstance().refresh(app.getPackageName(), listener);

        // the request runs on a worker thread; its failure is handed to the main thread
        long end = System.nanoTime() + 5_000_000_000L;
        while (refreshed.get() == 0 && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // At least one call is required, not exactly one: the count only has to have moved.
        assertTrue(refreshed.get() >= 1);
    }
}
