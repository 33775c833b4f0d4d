/*
 * Checks that ReportManager makes a non-empty device id when the stored one is empty. It must
 * return the same id on a second call and write it to ConfigStore.
 */
package com.vivo.unionsdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.vivo.unionsdk.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {
    @Test
    public void theReportsDeviceUuidIsMadeOnceAndKept() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the stored id first forces getUuid to make a new one instead of reading an
        // earlier one.
        ConfigStore.getInstance(app).setDeviceUuid("");

        String uuid = ReportManager.getInstance(app).getUuid();

        assertFalse(uuid.isEmpty());
        assertEquals(uuid, ReportManager.getInstance(app).getUuid());
        assertEquals(uuid, ConfigStore.getInstance(app).getDeviceUuid());
    }
}
