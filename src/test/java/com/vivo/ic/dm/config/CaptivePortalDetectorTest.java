/*
 * Tests CaptivePortalDetector when no portal address is configured. DownloadManager is initialised
 * once if needed, with the app cache directory. isConnected is expected to return false and to
 * leave the detector in state 2, with "0" as the network name.
 */
package com.vivo.ic.dm.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CaptivePortalDetectorTest {
    @Test
    public void withoutAPortalAddressTheNetworkCountsAsUnavailable() {
        Application app = RuntimeEnvironment.getApplication();
        CaptivePortalDetector detector = CaptivePortalDetector.getInstance();
        // DownloadManager is a shared singleton, so it is only initialised when no earlier launch
        // or test has done so.
        if (!DownloadManager.getInstance().isInit()) { // the app's start may have done it
            DownloadManager.getInstance().init(new DownloadConfig.Builder(app.getCacheDir().getPath()).build());
        }
        // the check runs on its named thread; the portal address is a hidden string, so none is configured
        assertFalse(detector.isConnected(app));
        // State and ssid are read through static accessors after isConnected returns, so the check
        // has finished writing them by then.
        assertEquals(2, CaptivePortalDetector.getState(detector)); // unavailable
        assertEquals("0", CaptivePortalDetector.getSsid(detector)); // no wifi, no SIM operator
    }
}
