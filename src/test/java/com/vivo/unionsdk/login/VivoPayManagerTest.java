/*
 * Checks VivoPayManager's gates when no usable game-center app is found. Login and pay refuse and
 * start a view page, and both version checks answer false. A pay on a finishing activity answers
 * its callback with -1. setUp readies ConfigManager before each gate is built.
 */
package com.vivo.unionsdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.open.VivoPayInfo;

import org.junit.Before;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Version gating of login and pay: without a usable game-center app (its version is read under its hidden package
 * name, which reads as not installed) the request is turned to the app's page, or failed when the game's page is
 * closing.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoPayManagerTest {
    @Before
    public void setUp() {
        // as the client's start (SdkClientManager.initSdk) does
        ConfigManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginAndPayWithoutTheAppOpenItsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoPayManager gate = new VivoPayManager(activity);

        // canStartLogin refuses and also starts the app's page. getNextStartedActivity takes that
        // intent off the shadow's queue, so the check after requestPay sees only the pay page.
        assertFalse(gate.canStartLogin(activity, 1));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(Intent.ACTION_VIEW, page.getAction());

        VivoPayInfo order = new VivoPayInfo.Builder().setCpOrderNo("order-1").setOrderAmount("100").build();
        assertFalse(gate.requestPay(activity, order, (code, info) -> { }, 1));
        // requestPay with a complete order also refuses and starts another page. Its callback is a
        // no-op because only the page is checked here.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(gate.checkSdkVersion(activity));
        assertFalse(gate.isVersionSupported(activity));
    }

    @Test
    public void payOnAClosingPageIsAnsweredFailed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // finish() marks the activity as finishing before requestPay runs, and the test expects
        // the failure answer instead of a page.
        activity.finish();
        final int[] result = {0};
        VivoPayInfo order = new VivoPayInfo.Builder().setCpOrderNo("order-2").setOrderAmount("100").build();
        assertFalse(new VivoPayManager(activity).requestPay(activity, order, (code, info) -> result[0] = code, 1));
        // The callback's code must replace the 0 the slot started with.
        assertEquals(-1, result[0]);
    }
}
