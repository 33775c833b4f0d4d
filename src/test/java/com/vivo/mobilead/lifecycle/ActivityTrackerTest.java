/*
 * Robolectric tests of ActivityTracker together with AdStateManager. Resuming an activity marks
 * the app as foreground and records its simple class name as the top screen. Pausing it marks the
 * app as background, and destroying the last activity leaves the top name empty.
 */
package com.vivo.mobilead.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.mobilead.manager.AdStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    @Test
    public void resumedActivityMakesTheAppForegroundAndPausingItBackground() {
        ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.getActivityNames().clear(); // the tracker is process-wide: drop screens of earlier tests
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

        assertTrue(AdStateManager.getInstance().isAppForeground());
        assertEquals("Activity", tracker.getTopActivityName());

        controller.pause();
        assertFalse(AdStateManager.getInstance().isAppForeground());

        controller.stop().destroy();
        assertEquals("", tracker.getTopActivityName());
    }

    @Test
    public void aSecondScreenOfTheSameClassStaysTrackedWhenTheOtherCloses() {
        ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.getActivityNames().clear();
        Robolectric.buildActivity(Activity.class).setup();
        // A second activity of the same class goes through its whole life and is destroyed while
        // the first stays resumed, and the tracker must keep the name for the one still alive.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();

        assertEquals("Activity", tracker.getTopActivityName());
    }
}
