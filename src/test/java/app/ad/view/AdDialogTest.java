/*
 * Robolectric tests for AdDialog. With a real Activity, the "lcpi" log setting gives the dialog
 * its first list item and the page that item opens. With a null Activity, no dialog appears.
 */
package app.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.ContextWrapper;

import app.ad.context.AdContext;
import app.ad.data.ClickConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdDialogTest {

    /**
     * One ClickConfig serves both tests; the tests check nothing about its values.
     */
    private final ClickConfig state = new ClickConfig("ad", 0, null, false, false);

    @Test
    public void platformInfoShowsTheConfiguredTextAndOpensItsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The value holds a label and a URL separated by a comma; the test expects the part before
        // the comma as the item text and the part after it as the opened page.
        AdContext.getInstance().getLogConfig().put("lcpi", "About the ad platform,https://example.com/ads");
        // The Activity is passed inside a ContextWrapper, yet the started Intent is expected on
        // the Activity itself.
        new AdDialog(new ContextWrapper(activity), state);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("About the ad platform", dialog.getListView().getAdapter().getItem(0));
        shadowOf(dialog).clickOnItem(0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/ads", opened.getDataString());
    }

    @Test
    public void withoutAnActivityNothingIsShown() {
        // The cast picks the Activity constructor; the test expects no dialog and no exception.
        new AdDialog((Activity) null, state);
        assertNull(ShadowAlertDialog.getLatestDialog());
    }
}
