/*
 * Tests AngleTouchListener by sending it down and up MotionEvents on one shared View whose click
 * listener counts clicks. In mode 2, a click is expected only when the angle from the press to the
 * release falls inside a configured range. A release with no movement counts as inside any range.
 * Other modes are expected to click on any release, and disable stops clicks altogether.
 */
package app.ui.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.ad.data.AngleConfig;
import app.ad.data.ClickConfig;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AngleTouchListenerTest {

    private int clicks;
    private final View view = new View(RuntimeEnvironment.getApplication());

    /**
     * The ranges are passed as a flat JSONArray of degrees, such as 300 and 60 for one range. The
     * click listener is replaced on each call, which is harmless because it only increments the
     * same counter.
     */
    private AngleTouchListener listener(int mode, int... ranges) {
        JSONArray array = new JSONArray();
        for (int r : ranges) {
            array.put(r);
        }
        view.setOnClickListener(v -> clicks++);
        return new AngleTouchListener(new ClickConfig("ad", mode, new AngleConfig(array), false, false), 5,
                new PlayerHolder());
    }

    private void gesture(AngleTouchListener l, float dx, float dy) {
        // The press and release share one timestamp and start at (100,100). The release is offset
        // by dx and dy, with y growing downward, so dx 30 and dy 30 gives 45 degrees.
        long t = SystemClock.uptimeMillis();
        l.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        l.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    @Test
    public void modeTwoClicksOnlyWhenTheReleaseLiesInARange() {
        AngleTouchListener l = listener(2, 0, 90);
        gesture(l, 30, 30);   // 45 degrees
        assertEquals(1, clicks);
        gesture(l, -30, 0);   // 180 degrees
        assertEquals(1, clicks);
        gesture(l, 0, 0);     // no movement: any range
        assertEquals(2, clicks);
    }

    @Test
    public void rangesWrapPast360AndAMissingEndMeans360() {
        AngleTouchListener wrap = listener(2, 300, 60);
        // downX and downY are read without any gesture first, so they hold the listener's starting
        // values. The range from 300 to 60 wraps through 0, so 354 and 27 degrees are inside it
        // and 180 is outside.
        assertTrue(wrap.isInAngleRange(wrap.downX + 10, wrap.downY - 1));   // about 354 degrees
        assertTrue(wrap.isInAngleRange(wrap.downX + 10, wrap.downY + 5));   // about 27 degrees
        assertFalse(wrap.isInAngleRange(wrap.downX - 10, wrap.downY));      // 180 degrees
        // A range given only its start, 180, runs to 360, so straight up, at 270, is inside.
        AngleTouchListener open = listener(2, 180);
        assertTrue(open.isInAngleRange(open.downX, open.downY - 10));       // 270 degrees
        // With no ranges at all, no angle is accepted.
        assertFalse(listener(2).isInAngleRange(5, 5));
    }

    @Test
    public void otherModesAlwaysClickAndADisabledListenerNever() {
        AngleTouchListener l = listener(0, 0, 10);
        // In mode 0, a release at 180 degrees still clicks, even though it lies outside the range
        // from 0 to 10.
        gesture(l, -30, 0);
        assertEquals(1, clicks);
        // After disable, even a release with no movement, which mode 2 would accept, adds no
        // click.
        l.disable();
        gesture(l, 0, 0);
        assertEquals(1, clicks);
    }
}
