/*
 * Exercises AdCardView with one virtual-view NativeText serving as every template element.
 * template builds an anonymous NativeText whose name and clickable flag are set in an instance
 * initializer. bindViews wires it with a skip action, and touches on its native view show that
 * only a clickable skip text runs the action. shownScore goes the other way: it binds an ad's app
 * info through bindModel and updateContent, then reads back the text the card wrote, to show the
 * score is kept within 4.0 to 5.0.
 */
package com.vivo.mobilead.unified.base.view.web;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.vivo.ad.model.AdData;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdCardViewTest {
    /**
     * Sends one event at (5, 5). The tests send down and up as two calls so the view sees a full
     * press.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 5, 5, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The view names are hidden strings (all empty under the stand-in): one text answers every lookup. */
    private static NativeText template(Application app, final boolean clickable) {
        return new NativeText(new VafContext(app), new ViewCache()) {
            {
                mName = "";
                // Whether the skip handler acts depends on this flag, as the two skip tests show.
                mClickable = clickable;
            }
        };
    }

    @Test
    public void aTapOnTheClickableSkipTextSkipsTheRewardPage() {
        Application app = RuntimeEnvironment.getApplication();
        NativeText skip = template(app, true);
        // A one-element array lets the lambda count calls, which a captured local could not.
        final int[] skipped = {0};
        AdCardView card = new AdCardView(app);
        card.bindViews(() -> skipped[0]++, skip);

        touch(skip.getNativeView(), MotionEvent.ACTION_DOWN);
        touch(skip.getNativeView(), MotionEvent.ACTION_UP);

        assertEquals(1, skipped[0]);
    }

    @Test
    public void aSkipTextThatIsNotClickableDoesNothing() {
        Application app = RuntimeEnvironment.getApplication();
        NativeText skip = template(app, false);
        final int[] skipped = {0};
        new AdCardView(app).bindViews(() -> skipped[0]++, skip);

        touch(skip.getNativeView(), MotionEvent.ACTION_DOWN);
        touch(skip.getNativeView(), MotionEvent.ACTION_UP);

        assertEquals(0, skipped[0]);
    }

    @Test
    public void theAppScoreShownIsKeptBetweenFourAndFive() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 3.2 is raised to 4.0, 7 is lowered to 5.0, and 4.5, already in range, is shown as it is.
        assertEquals("4.0", shownScore(app, 3.2));
        assertEquals("5.0", shownScore(app, 7));
        assertEquals("4.5", shownScore(app, 4.5));
    }

    private static String shownScore(Application app, double score) throws Exception {
        NativeText text = template(app, false);
        AdCardView card = new AdCardView(app);
        // No skip action is given, since only the score text is read here.
        card.bindViews(null, text);
        // Clearing the text first ensures the value read afterwards was written by updateContent.
        text.setText("");
        card.bindModel(new AdData(new JSONObject("{\"appInfo\":{\"appName\":\"Game\",\"score\":" + score + "}}")),
                "reward", null, 0, 0);
        card.updateContent(app);
        return text.getText();
    }
}
