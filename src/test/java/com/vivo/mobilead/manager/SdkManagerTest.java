/*
 * Checks that starting the test application has already initialised the SdkManager singleton. Its
 * context must be that application, and its app id must be the media id read from the settings
 * under ad_media_id.
 */
package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import app.config.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    @Test
    public void appStartInitialisesTheAdClientWithTheMediaIdFromTheSettings() {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager sdk = SdkManager.getInstance();

        // assertSame requires the very application instance, not just an equal context.
        assertSame(app, sdk.getContext());
        assertEquals(Settings.getInstance().getValue("ad_media_id"), sdk.getAppId());
    }
}
