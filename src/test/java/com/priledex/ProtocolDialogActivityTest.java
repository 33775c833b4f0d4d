/*
 * Sets up ProtocolDialogActivity and tolerates the RuntimeException its setup throws from
 * createSpannableString. It then checks the views already configured before that point: the tip
 * view shows two string resources joined together, and the view htm is GONE.
 */
package com.priledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import com.jh.gddrmj.vivo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogActivityTest {

    @Test
    public void agreementScreenShowsTheDefaultTipThenStopsAtTheHiddenLinkColour() {
        ActivityController<ProtocolDialogActivity> screen = Robolectric.buildActivity(ProtocolDialogActivity.class);
        try {
            // If setup does not throw, the catch block is skipped and the view checks below still
            // run.
            screen.setup();
        } catch (RuntimeException e) {
            // Color.parseColor gets a hidden (here empty) colour string
            assertTrue(Arrays.stream(e.getStackTrace()).anyMatch(s -> s.getMethodName().equals("createSpannableString")));
        }
        // get() returns the Activity even though onCreate stopped partway, so the views set before
        // the failure can be inspected.
        ProtocolDialogActivity activity = screen.get();
        TextView tip = activity.findViewById(R.id.fuv);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The expected text is the resources d61 and waz joined with no separator.
        assertEquals(activity.getString(R.string.d61) + activity.getString(R.string.waz), tip.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.htm).getVisibility());
    }
}
