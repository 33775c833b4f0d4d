/*
 * Robolectric tests of SplashAdPresenter against the static AdServer.splashAd. Each test starts
 * from an ad with a 3000 ms delay and cache key "k1", an emptied EventQueue, a listener that
 * collects SplashError values, and a small PNG as image data. Load-and-show must report loaded and
 * shown events and close after the delay. Mismatched modes and a passed deadline must reach the
 * listener as 5024 and 5012.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.sdk.core.ad.report.EventQueue;
import app.ads.sdk.core.event.SplashError;
import host.adserver.AdServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashAdPresenterTest {

    private final FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
    private final SplashAdPresenter presenter = new SplashAdPresenter();
    private final List<SplashError> errors = new ArrayList<>();

    @Before
    public void anAdAtTheServer() throws Exception {
        AdServer.splashAd = new JSONObject().put("token", "t1").put("delay", 3000).put("cacheKey", "k1");
        // Draining drops events left by earlier tests, so the indices asserted later start at this
        // test's first event.
        EventQueue.drain();
        presenter.setListener(errors::add);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 PNG encoded at quality 100 gives the presenter image bytes that can be decoded.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        presenter.setImageData(png.toByteArray());
    }

    @After
    public void noAd() {
        AdServer.splashAd = null;
    }

    @Test
    public void showWithLoadLoadsShowsAndClosesAfterTheAdsDelay() {
        presenter.setTimeout(5000);
        presenter.showWithLoad(container);
        assertTrue(container.getChildAt(0) instanceof ImageView);
        List<EventQueue.Entry> events = EventQueue.drain();
        assertEquals(1401002, events.get(0).id); // loaded
        assertEquals(1401000, events.get(1).id); // shown; scene 11: loaded for a show with its container
        assertEquals(11, events.get(1).first);

        // Three simulated seconds cover the ad's 3000 ms delay, after which the view is removed
        // and the request holds no loaded ad.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0, container.getChildCount());
        assertNull(presenter.request.getLoadedAd());
    }

    @Test
    public void showInTheOtherModeThanLoadedReports5024() {
        // load() followed by showWithContainer uses two different modes, so the presenter refuses
        // with 5024 and adds no view.
        presenter.load();
        presenter.showWithContainer(container);
        // The listener list is read only after the queued main-looper tasks have run.
        ShadowLooper.idleMainLooper();
        assertEquals(5024, errors.get(0).getCode());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void showAfterTheDeadlineReports5012() {
        // A negative timeout puts the deadline before any show, so showBanner reports 5012.
        presenter.setTimeout(-1);
        presenter.load();
        presenter.showBanner(container);
        ShadowLooper.idleMainLooper();
        assertEquals(5012, errors.get(0).getCode());
    }

    @Test
    public void theTeardownAfterAnErrorLoadsNoNewAd() {
        presenter.setCacheKey("k1");
        presenter.setTimeout(-1);
        presenter.load();
        presenter.showBanner(container);
        ShadowLooper.idleMainLooper();
        assertEquals(5012, errors.get(0).getCode());
        // Nothing is cached under "k1" after the error, so the teardown did not start a fresh load
        // for that key.
        assertNull(SplashLoader.take("k1"));
    }

    @Test
    public void withoutAnAdNothingIsShown() {
        AdServer.splashAd = null;
        presenter.showWithLoad(container);
        assertEquals(0, container.getChildCount());
        assertTrue(EventQueue.drain().isEmpty());
    }
}
