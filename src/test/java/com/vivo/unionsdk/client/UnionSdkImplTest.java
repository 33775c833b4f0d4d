/*
 * Robolectric tests for UnionSdkImpl: one shows the exit dialog on a fresh Activity, presses its
 * negative button and checks that the callback reports only a cancel. The other runs init in a
 * process whose name is not the package name and then registers the order handler with a null
 * callback. It has no assertion and passes as long as neither call throws.
 */
package com.vivo.unionsdk.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import com.vivo.unionsdk.open.VivoExitCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UnionSdkImplTest {
    @Test
    public void cancellingTheExitDialogTellsTheGame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> answers = new ArrayList<>();

        new UnionSdkImpl().exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                answers.add("cancel");
            }

            @Override
            public void onExitConfirm() {
                answers.add("confirm");
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The click's result may be posted, so the main looper is idled before the answers are
        // read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one entry shows that cancelling does not also trigger a confirm.
        assertEquals(1, answers.size());
        assertEquals("cancel", answers.get(0));
    }

    @Test
    public void inAnotherProcessTheOrderHandlerIsSkippedQuietly() {
        Application app = RuntimeEnvironment.getApplication();
        // The ":remote" suffix makes this process name differ from the package name, so the SDK
        // sees a secondary process.
        ShadowApplication.setProcessName(app.getPackageName() + ":remote");
        UnionSdkImpl sdk = new UnionSdkImpl();
        sdk.initSdk(app, "appid", new HashMap<String, String>(), null, null);

        sdk.registerOrderResultEventHandler(app, null); // returns without a handler, as in any other process
    }
}
