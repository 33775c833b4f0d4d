/*
 * Checks that SdkStartupManager stays disabled after configure and becomes enabled only once
 * startSession runs, and that the plugin loader then agrees to start.
 */
package com.vivo.unionsdk.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.unionsdk.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The privacy gate: network work of the client waits until the session starts (the privacy was agreed). */
@RunWith(RobolectricTestRunner.class)
public class SdkStartupManagerTest {
    @Test
    public void sessionStartOpensThePrivacyGate() {
        Application app = RuntimeEnvironment.getApplication();
        // as the client's start (SdkClientManager.initSdk) does
        ConfigManager.getInstance().init(app);
        SdkStartupManager startup = SdkStartupManager.getInstance();
        // configure(false, 1) on its own leaves the gate closed, as the first assertion demands.
        startup.configure(false, 1);
        assertFalse(startup.isEnabled());

        startup.startSession(app);
        assertTrue(startup.isEnabled());
        // a device that is not the maker's, with no flag against it, starts the plugin client
        assertTrue(PluginLoader.getInstance().tryStart(app, 1));
    }
}
