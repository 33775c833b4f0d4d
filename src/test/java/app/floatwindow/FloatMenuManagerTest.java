/*
 * Robolectric tests of FloatMenuManager.showFloat. It waits for a GameActivity to come to the
 * front, counting its attempts in the static mInitTimes, and then builds the float view. The
 * statics are reset and read through reflection before each test. ranThrough checks whether an
 * exception's stack passed through a named FloatMenuManager method.
 */
package app.floatwindow;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.res.Resources;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import host.game.GameActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuManagerTest {

    @Before
    public void freshRetries() throws Exception {
        // the menu keeps its retry count and shown flag in statics, which outlive one test's app
        set("mInitTimes", 0);
        set("showed", false);
    }

    private static int retries() throws Exception {
        // setAccessible opens the private field; get is passed null because the field is static.
        Field f = FloatMenuManager.class.getDeclaredField("mInitTimes");
        f.setAccessible(true);
        return f.getInt(null);
    }

    private static void set(String name, Object value) throws Exception {
        Field f = FloatMenuManager.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static boolean ranThrough(Throwable e, String method) {
        // Any frame may match, so the method can be anywhere in the trace, not only at its top.
        return Arrays.stream(e.getStackTrace()).anyMatch(s ->
                s.getClassName().equals(FloatMenuManager.class.getName()) && s.getMethodName().equals(method));
    }

    @Test
    public void ballWaitsForTheGameThenBuildsTheFloatViewAndStopsAtTheHiddenMenuLayout() {
        // The ball is requested before any Activity exists, so the waiting path runs first.
        FloatMenuManager.showFloat();
        Robolectric.buildActivity(GameActivity.class).setup();
        try {
            // Idling runs the posted retries; once GameActivity is in front, building goes on
            // until the menu layout lookup throws.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            fail("the menu's layout name is hidden, so its lookup must fail");
        } catch (Resources.NotFoundException e) {
            // The check ties the exception to initPopWindow, so a resource failure in another
            // method does not pass.
            assertTrue(ranThrough(e, "initPopWindow"));
        }
    }

    @Test
    public void ballKeepsWaitingWhileAnotherActivityIsInFront() throws Exception {
        FloatMenuManager.showFloat();
        // A plain Activity is not a GameActivity, so each retry finds no game and schedules the
        // next one.
        Robolectric.buildActivity(Activity.class).setup();
        int before = retries();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Only an increase in the count is checked, not an exact number of retries.
        assertTrue(retries() > before);
    }
}
