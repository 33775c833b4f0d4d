/*
 * Checks that LoginStateNotifier follows an activity's lifecycle once init has hooked it to the
 * application. States 1 and 2 are set by hand. setup then carries the activity to resumed, and
 * pause, stop and destroy each move it on. A listener added later must be replayed every state
 * seen so far.
 */
package com.vivo.unionsdk.login.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game's activity states (3 shown, 4 resumed, 5 paused, 7 stopped, 6 none left) once the client is up. */
@RunWith(RobolectricTestRunner.class)
public class LoginStateNotifierTest {
    @Test
    public void lifecycleOfTheGameActivityDrivesTheStates() {
        LoginStateNotifier notifier = LoginStateNotifier.getInstance();
        notifier.setState(1);
        // init runs with an empty SparseArray before the activity is built, so the activity's
        // lifecycle callbacks reach the notifier.
        notifier.init(RuntimeEnvironment.getApplication(), new SparseArray<>());
        notifier.setState(2);

        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(4, notifier.getState());
        assertSame(game.get(), notifier.getCurrentActivity());

        List<Integer> replayed = new ArrayList<>();
        notifier.addListener(replayed::add);
        shadowOf(Looper.getMainLooper()).idle();
        // The replay is checked after idling the main looper. It must hold every state in order:
        // the hand-set 1 and 2, then the activity's 3 and 4.
        assertEquals(Arrays.asList(1, 2, 3, 4), replayed);

        game.pause();
        assertEquals(5, notifier.getState());
        game.stop();
        assertEquals(7, notifier.getState());
        game.destroy();
        assertEquals(6, notifier.getState());
    }
}
