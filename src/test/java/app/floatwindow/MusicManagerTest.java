/*
 * Robolectric tests of MusicManager.openMusicSw, which flips the MusicPlayer of the current
 * activity and reports the new on/off state to a callback. The second test resets the private
 * static isFirst by reflection, so its result does not depend on which test ran first.
 */
package app.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import host.game.GameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MusicManagerTest {

    @Test
    public void musicSwitchTogglesThePlayerOfTheActivityInFront() {
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        List<Boolean> told = new ArrayList<>();
        // Two calls in a row must report opposite states, since each one toggles the same player.
        MusicManager.openMusicSw(told::add);
        MusicManager.openMusicSw(told::add);
        assertEquals(2, told.size());
        assertNotEquals(told.get(0), told.get(1));
        // the switch tells "on" exactly when the player is playing again
        assertEquals(!told.get(1), MusicPlayer.getInstance(game).isPaused());
    }

    @Test
    public void musicPausedSoonAfterTheFirstStartStaysPaused() throws Exception {
        Field isFirst = MusicManager.class.getDeclaredField("isFirst");
        isFirst.setAccessible(true);
        isFirst.set(null, true);
        // a screen other than the game's, where the floating ball doesn't show
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        MusicManager.openMusicSw(on -> { });
        // After the reset, the first toggle may leave the player paused, so a second toggle makes
        // sure music is playing before the app is paused.
        if (MusicPlayer.getInstance(controller.get()).isPaused()) {
            MusicManager.openMusicSw(on -> { }); // switched on and playing
        }

        controller.pause(); // the app goes to the background within ten seconds
        // Advancing the main looper's clock by ten seconds runs anything posted with a delay up to
        // that long before the assertion.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(MusicPlayer.getInstance(controller.get()).isPaused());
    }
}
