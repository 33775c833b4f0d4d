/*
 * Robolectric tests that build a RewardVideoPage on a fresh Activity and drive it by calling its
 * videoListener callbacks directly, with no real player. Each test first calls page(...), which
 * replaces the activity, registers a listener that counts callbacks into the shared events array,
 * and binds an ad whose rewardConfig is the given JSON. The tests then check those counters, the
 * page's public flags and whether the activity is finishing.
 */
package com.vivo.mobilead.unified.base.view.e0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.ad.model.AdData;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.lang.reflect.Field;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The reward page's rules: when the reward is earned, and what the skip button does before and after it. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoPageTest {
    /**
     * JUnit creates a new test instance for each test, so these counters start at zero in every
     * test.
     */
    private final int[] events = new int[4]; // shown, rewarded, clicked, closed
    private Activity activity;

    /** A page showing an ad with the given reward settings; its template is not rendered here. */
    private RewardVideoPage page(String rewardConfig) throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The trailing 9 is passed through as given; the tests never read it back.
        RewardVideoPage page = new RewardVideoPage(activity, new com.vivo.mobilead.model.TemplateResult(new View(activity), new VafContext(activity)), 9);
        page.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            public void onAdShow() { events[0]++; }
            public void onRewardVerify() { events[1]++; }
            public void onAdClick() { events[2]++; }
            public void onAdClose() { events[3]++; }
        });
        // The config is spliced in as raw JSON text, so callers pass an object literal:
        // "{\"rewardSeconds\":3}" yields {"adId":"a1","rewardConfig":{"rewardSeconds":3}}.
        page.bindAd(new AdData(new JSONObject("{\"adId\":\"a1\",\"rewardConfig\":" + rewardConfig + "}")),
                null, "slot", 0, 0, false);
        return page;
    }

    @Test
    public void theRewardIsEarnedOnceTheVideoPlayedTheRewardSeconds() throws Exception {
        RewardVideoPage page = page("{\"rewardSeconds\":3}");
        // With rewardSeconds 3, the ticks at 1000 and 2000 ms stay below 3 s, so no reward is
        // counted yet.
        page.videoListener.onVideoProgress(1000, 10000);
        page.videoListener.onVideoProgress(2000, 10000);
        assertEquals(0, events[1]);
        // 3000 ms reaches 3 s and earns the reward; the later tick at 4000 ms must not count it
        // again, which is why the expected count is exactly 1.
        page.videoListener.onVideoProgress(3000, 10000);
        page.videoListener.onVideoProgress(4000, 10000);
        assertEquals(1, events[1]);
        assertTrue(page.rewardGranted);
    }

    @Test
    public void theHostCanMuteAPageWhoseTemplateHasNoMuteButton() throws Exception {
        RewardVideoPage page = page("{\"rewardSeconds\":3}");
        // The page was bound with a bare View, so there is no mute control; setMute must still set
        // the flag.
        page.setMute(true);
        assertTrue(page.muted);
    }

    @Test
    public void aVideoThatStopsMovingIsReportedAsAnErrorBeforeTheReward() throws Exception {
        // Reward needs 3000 ms of progress, so a stall detected earlier leaves the reward
        // ungranted.
        RewardVideoPage page = page("{\"rewardSeconds\":3,\"stallTicks\":2}");
        final int[] error = {0};
        page.setMediaListener(new MediaListener() {
            public void onVideoStart() { }
            public void onVideoPlay() { }
            public void onVideoPause() { }
            public void onVideoCompletion() { }
            public void onVideoError(VivoAdError e) { error[0] = e.getErrorCode(); }
            public void onVideoCached() { }
        });
        page.videoListener.onVideoProgress(1000, 60000);
        page.videoListener.onVideoProgress(1500, 60000); // moved: checked every second tick
        page.videoListener.onVideoProgress(2000, 60000);
        assertEquals(0, error[0]);
        page.videoListener.onVideoProgress(2200, 60000); // less than a second since the last check
        // The error code arrives through the MediaListener set above, not through the reward
        // listener.
        assertEquals(40221, error[0]);
        // Progress never reached 3000 ms, so no reward was counted.
        assertEquals(0, events[1]);
    }

    @Test
    public void aRestartedVideoStillStopsItsFirstExposurePoll() throws Exception {
        RewardVideoPage page = page("{\"rewardSeconds\":30}");
        // exposurePoller is private, so reflection is the only way to capture the executor that
        // the first start created.
        Field poller = RewardVideoPage.class.getDeclaredField("exposurePoller");
        poller.setAccessible(true);
        page.videoListener.onVideoStart();
        ScheduledExecutorService first = (ScheduledExecutorService) poller.get(page);
        // A second start may put a new executor in the field; the test keeps the first one so it
        // can check that it is stopped.
        page.videoListener.onVideoStart(); // playback restarted
        page.videoListener.onVideoProgress(1000, 10000);
        // awaitTermination waits at most two seconds and does not fail on timeout; the next
        // assertion does the check.
        first.awaitTermination(2, TimeUnit.SECONDS);
        assertTrue(first.isShutdown());
    }

    @Test
    public void skippingAfterTheRewardClosesThePageAndFinishesItsActivity() throws Exception {
        RewardVideoPage page = page("{\"rewardSeconds\":1,\"flags\":8}");
        // One second of progress meets rewardSeconds 1, so the reward is earned before skip and
        // skip closes at once.
        page.videoListener.onVideoProgress(1000, 10000);
        page.skip();
        assertEquals(1, events[3]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skippingBeforeTheRewardAsksFirstWhenTheAdAllowsIt() throws Exception {
        // With rewardSeconds 30 and no progress, the reward is not earned when skip is pressed.
        RewardVideoPage page = page("{\"rewardSeconds\":30,\"flags\":8}");
        page.skip();
        // Runs work posted to the main looper so the dialog is actually shown before it is looked
        // up.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(page.dialogShowing);
        assertFalse(activity.isFinishing());

        // its second button closes the page without the reward
        Button close = (Button) ((LinearLayout) ((android.view.ViewGroup) dialog.getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        close.performClick();
        // Lets the close path posted by the click run before the counters and finishing state are
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(0, events[1]);
        assertEquals(1, events[3]);
        assertTrue(activity.isFinishing());
    }
}
