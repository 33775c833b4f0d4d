/*
 * Checks that openMusicSw toggles the music player of the GameActivity in front and reports the
 * new state to its callback on every call.
 */
package app.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import host.game.GameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicManagerTest {

    @Test
    public void musicSwitchTogglesThePlayerOfTheActivityInFront() {
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        List<Boolean> told = new ArrayList<>();
        // Each call gets told::add as its callback, so told records the state reported by each
        // toggle, in order.
        MusicManager.openMusicSw(told::add);
        MusicManager.openMusicSw(told::add);
        assertEquals(2, told.size());
        // Two toggles in a row must report opposite states.
        assertNotEquals(told.get(0), told.get(1));
        // the switch tells "on" exactly when the player is playing again
        assertEquals(!told.get(1), MusicPlayer.getInstance(game).isPaused());
    }
}
