/*
 * Tests ConfigManager.getString once init has bound it to the Application. Values are written
 * straight into SharedPreferences with commit, so they are on disk before being read. The
 * assertions cover a stored string, a missing key, a key that holds an int, and an empty key.
 */
package com.vivo.ic.dm.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    @Test
    public void readsStoredSettingsAndFallsBackToTheDefault() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager config = ConfigManager.getInstance();
        // init must come before getString, which reads through the Context given here.
        config.init(app);
        // the settings file's name is a hidden string: the stand-in gives it empty
        app.getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("portal", "https://portal.example/")
                .putInt("retries", 3).commit();

        // commit writes synchronously, so the value is visible to the very next read.
        assertEquals("https://portal.example/", config.getString("portal", "none"));
        // A key that was never written returns the given default.
        assertEquals("none", config.getString("missing", "none"));
        assertEquals("none", config.getString("retries", "none")); // only text values count
        assertEquals("none", config.getString("", "none"));
    }
}
