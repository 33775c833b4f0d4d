/*
 * Starts DialogHostActivity with a page name in its EXTRA_PAGE extra and checks what the host does
 * with it. With no page it finishes at once. With PAGE_ERROR it shows an
 * ErrorNoticeDialog.ErrorDialog and does not finish when back is pressed.
 */
package com.vivo.sdkplugin.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The sdkplugin pages in their host Activity. */
@RunWith(RobolectricTestRunner.class)
public class PromptDialogTest {
    /**
     * Builds the launch intent. A null name leaves the extra null, so the host sees no page type.
     */
    private Intent page(String name) {
        return new Intent(RuntimeEnvironment.getApplication(), DialogHostActivity.class)
                .putExtra(DialogHostActivity.EXTRA_PAGE, name);
    }

    @Test
    public void promptWithoutAKnownTypeCloses() {
        DialogHostActivity host = Robolectric.buildActivity(DialogHostActivity.class,
                page(null)).setup().get();
        assertTrue(host.isFinishing());
    }

    @Test
    public void errorNoticeShowsItsDialogAndKeepsTheBackKey() {
        DialogHostActivity host = Robolectric.buildActivity(DialogHostActivity.class,
                page(DialogHostActivity.PAGE_ERROR)).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ErrorNoticeDialog.ErrorDialog);
        assertTrue(dialog.isShowing());
        // Back is consumed while the error notice is up, and the activity keeps running.
        host.onBackPressed();
        assertFalse(host.isFinishing());
    }
}
