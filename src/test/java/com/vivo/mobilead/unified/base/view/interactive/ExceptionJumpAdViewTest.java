/*
 * Checks that the interactive ad views turn a touch into an AdConfig for their click listener. tap
 * dispatches a down and an up at one point, and performClick fires the listener. The last config
 * recorded is then inspected for the tap's coordinates, the view's area number and its jump or
 * auto-download flags.
 */
package com.vivo.mobilead.unified.base.view.interactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.config.ApiConfig;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExceptionJumpAdViewTest {
    /**
     * Sends a down, then an up 50 ms later at the same point, so the view can record where it was
     * touched before a click is raised. Both events are recycled because MotionEvent.obtain takes
     * them from a shared pool.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    @Test
    public void aTapGivesTheListenerItsClickConfig() {
        ExceptionJumpAdView view = new ExceptionJumpAdView(RuntimeEnvironment.getApplication(), 4);
        final List<AdConfig> configs = new ArrayList<>();
        final List<View> views = new ArrayList<>();
        view.setOnADWidgetClickListener((v, config) -> {
            views.add(v);
            configs.add(config);
        });

        tap(view, 12f, 7f);
        view.performClick();

        // Takes the last config, because the tap on a clickable view may already have raised a
        // click of its own before performClick ran.
        AdConfig config = configs.get(configs.size() - 1);
        // The listener gets the ad view itself as the clicked view.
        assertSame(view, views.get(0));
        assertEquals(12, config.getX());
        assertEquals(7, config.getY());
        assertEquals(8, config.getArea()); // ExceptionJumpAdView is an S8View
        assertTrue(config.isJump());
        assertEquals(ApiConfig.DEFAULT, config.getApiConfig());
    }

    @Test
    public void aListenerClickIsAnAutoDownloadClick() {
        ListenerClickAdView view = new ListenerClickAdView(RuntimeEnvironment.getApplication());
        final List<AdConfig> configs = new ArrayList<>();
        view.setOnADWidgetClickListener((v, config) -> configs.add(config));

        tap(view, 3f, 4f);
        view.performClick();

        // As above, the last config is the one from performClick.
        AdConfig config = configs.get(configs.size() - 1);
        assertTrue(config.isAutoDownload());
        assertEquals(1, config.getClickFlag());
        assertEquals(2, config.getArea()); // ListenerClickAdView is an S2View
        // A delta of 0.0 demands exactly -1.0.
        assertEquals(-1.0, config.getRatio(), 0.0);
    }
}
