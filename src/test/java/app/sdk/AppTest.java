/*
 * Tests the start path. launch resolves this package's launcher through the PackageManager and
 * runs it through the full Robolectric setup, as a launcher tap would. The first test checks that
 * AppSdk captured the Application and the current Activity, and that the agreement Activity is
 * requested while nothing is marked. The second marks the prompt as shown before launching and
 * expects no Activity request at all.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import app.prompt.PromptManager;
import com.priledex.ProtocolDialogActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Starts the manifest's launcher as Android would. */
    static Activity launch(Application app) throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // resolveActivity returns null when the manifest declares no launcher, and the next line
        // would then throw NullPointerException.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible in order, so the returned
        // Activity is fully shown.
        return Robolectric.buildActivity(cls, main).setup().get();
    }

    @Test
    public void startAsksForTheAgreementWhileNotAgreed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity game = launch(app);
        assertSame(app, AppSdk.getInstance().getApplication());
        assertSame(game, AppSdk.getInstance().getCurrentActivity());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ProtocolDialogActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startLeavesTheGameAloneOnceAgreed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Must come before launch, because the decision to request the agreement is made during
        // the launcher's setup.
        PromptManager.getInstance(app).markShown();
        launch(app);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
