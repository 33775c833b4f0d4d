/*
 * Drives VideoPlayer through its MediaCallback. recorder appends a word to the shared events list
 * for ready, start, pause, resume, completion and errors, and ignores progress, stop and
 * buffering. After each player call the main looper is drained so posted callbacks land. The list
 * is then compared as one string, which checks both which events fired and their order. The second
 * test gives the player an ad whose cover image URL cannot be loaded and waits for the error
 * callback.
 */
package com.vivo.mobilead.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.vivo.ad.model.AdData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * Shared by recorder and the assertions. It starts empty in each test because JUnit makes a
     * new instance per test method.
     */
    private final List<String> events = new ArrayList<>();

    private MediaCallback recorder() {
        return new MediaCallback() {
            @Override
            public void onVideoReady() {
                events.add("ready");
            }

            @Override
            public void onVideoStart() {
                events.add("start");
            }

            @Override
            public void onVideoPause() {
                events.add("pause");
            }

            @Override
            public void onVideoResume() {
                events.add("resume");
            }

            @Override
            public void onVideoCompletion() {
                events.add("complete");
            }

            @Override
            public void onVideoProgress(long position, long duration) {
            }

            @Override
            public void onVideoStop() {
            }

            @Override
            public void onBufferingUpdate(int bufferedPercent) {
            }

            @Override
            public void onVideoError(int what, int extra, String msg) {
                events.add("error " + what);
            }
        };
    }

    @Test
    public void playPauseAndResumeReachTheCallbackInOrder() throws Exception {
        VideoPlayer player = new VideoPlayer(RuntimeEnvironment.getApplication());
        player.setMediaCallback(recorder());
        player.setAdData(new AdData(new JSONObject().put("video", new JSONObject().put("duration", 3))));
        // The ad gives a duration of 3 in seconds, and getDuration reports it in milliseconds:
        // 3000.
        assertEquals(3000, player.getDuration());

        player.startPlayback();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, player.loadingView.getVisibility());

        player.pausePlayback();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());

        player.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // stop adds nothing because onVideoStop is not recorded. Neither ready nor complete is
        // expected either, so the list holds only start, pause and resume.
        player.stop();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[start, pause, resume]", events.toString());
    }

    @Test
    public void coverImageThatCannotBeLoadedIsAVideoError() throws Exception {
        VideoPlayer player = new VideoPlayer(RuntimeEnvironment.getApplication());
        player.setMediaCallback(recorder());
        player.setAdData(new AdData(new JSONObject().put("material", new JSONObject()
                .put("imageUrls", new org.json.JSONArray().put("not a url")))));
        // Polls up to 100 times with 50 ms sleeps, about 5 s in all, because the load completes
        // outside the main looper and its error is then posted to it. The loop stops at the first
        // event.
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one event must arrive, and it must be the error.
        assertEquals("[error 40214]", events.toString());
    }
}
