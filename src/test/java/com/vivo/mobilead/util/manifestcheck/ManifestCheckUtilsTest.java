/*
 * Checks ManifestCheckUtils against the manifest Robolectric builds for the app.
 * checkActivityDeclared returns true for a declared activity and throws IllegalStateException for
 * one that is missing. hasPermission answers false for a permission the app does not request.
 * SdkCheckGuard.verifyAll, which runs the full check, is expected to throw.
 */
package com.vivo.mobilead.util.manifestcheck;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestCheckUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void activityDeclaredInTheAppsManifestPassesAndAMissingOneThrows() {
        assertTrue(ManifestCheckUtils.checkActivityDeclared(context, "com.priledex.ProtocolDialogActivity"));
        try {
            // A missing activity is reported by throwing, not by returning false, so reaching fail
            // means no exception came.
            ManifestCheckUtils.checkActivityDeclared(context, "com.example.Missing");
            fail("no IllegalStateException");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void permissionCheckReadsTheRequestedPermissions() {
        assertFalse(ManifestCheckUtils.hasPermission("android.permission.NOT_REQUESTED", context));
        // Must complete without throwing; nothing else is asserted about it.
        ManifestCheckUtils.checkAllPermissions(context);
    }

    // The activity the SDK wants is named by a hidden string, so the full check stops at it.
    @Test(expected = IllegalStateException.class)
    public void fullCheckStopsAtTheHiddenActivityName() {
        SdkCheckGuard.getInstance().verifyAll(context);
    }
}
