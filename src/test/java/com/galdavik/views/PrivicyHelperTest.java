/*
 * Tests PrivicyHelper.check inside a GameActivity that has gone through full setup. With agreement
 * saved for the current version code, the confirm listener is expected to run once. With nothing
 * saved, check opens PrivacyDialog, which throws Resources.NotFoundException from inside the
 * dialog before confirm can run.
 */
package com.galdavik.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.res.Resources;

import app.floatwindow.ScreenUtils;
import app.floatwindow.util.PrefsHelper;
import host.game.GameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivicyHelperTest {

    @Test
    public void agreedForThisVersionGoesStraightToTheConfirmListener() {
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Both keys are needed. The version code is stored from ScreenUtils so that it matches the
        // value check compares against.
        PrefsHelper.put(game, "privacy_version_code", ScreenUtils.getAppVersionCode(game));
        PrefsHelper.put(game, "privacy_agreed", true);
        // A one-element array lets the lambda change the count, since Java lambdas can only
        // capture effectively final locals.
        int[] confirmed = {0};
        new PrivicyHelper(game).setConfirmClickListener(() -> confirmed[0]++).check();
        assertEquals(1, confirmed[0]);
    }

    @Test
    public void notAgreedOpensThePrivacyDialogWhoseHiddenLayoutStopsIt() {
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        int[] confirmed = {0};
        try {
            new PrivicyHelper(game).setConfirmClickListener(() -> confirmed[0]++).check();
            fail("the dialog's layout name is hidden, so setContentView must fail");
        } catch (Resources.NotFoundException e) {
            // Comparing the first com.galdavik frame checks that the failure came from
            // PrivacyDialog itself, not from the helper or from framework code.
            assertEquals(PrivacyDialog.class.getName(), e.getStackTrace()[firstOurs(e)].getClassName());
        }
        // The exception ended check before any confirm, so the listener never ran.
        assertEquals(0, confirmed[0]);
    }

    /**
     * Returns the index of the first frame whose class starts with com.galdavik. If no frame
     * matches, it returns 0, so the assertion then checks the top frame.
     */
    private static int firstOurs(Throwable e) {
        StackTraceElement[] st = e.getStackTrace();
        for (int i = 0; i < st.length; i++) {
            if (st[i].getClassName().startsWith("com.galdavik")) {
                return i;
            }
        }
        return 0;
    }
}
