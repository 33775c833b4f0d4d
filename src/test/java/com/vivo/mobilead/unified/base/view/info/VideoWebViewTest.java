/*
 * Drives a VideoWebView under Robolectric from both sides. setUp builds the view, loads an ad
 * whose web info carries a page URL, and fetches the JsBridge the view registered. Each test acts
 * as the page by calling bridge methods and as the player by calling the view's video hooks. It
 * then reads the script the view sent back through lastScript, parses it as JSON and checks its
 * callback, scope and payload fields.
 */
package com.vivo.mobilead.unified.base.view.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.vivo.ad.model.AdData;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoWebViewTest {
    private VideoWebView webView;
    private JsBridge bridge;

    @Before
    public void setUp() throws Exception {
        webView = new VideoWebView(RuntimeEnvironment.getApplication(), true);
        webView.loadAd(new AdData(new JSONObject(
                "{\"webInfo\":{\"url\":\"https://ad.example/video.html\",\"data\":\"{}\"}}")), "reward");
        // the bridge's name is a hidden string: the stand-in gives it empty
        bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("");
    }

    /** The last script the page was given, after the main looper ran. */
    private String lastScript() {
        // Drains pending main-thread work first, so a script the view queued there is recorded
        // before it is read; otherwise the previous script would come back.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void loadsThePageAndTellsItOfVideoEvents() throws Exception {
        assertEquals("https://ad.example/video.html", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(bridge);

        // the page registers its callback (the JSON keys are hidden strings, empty under the stand-in)
        bridge.registerVideoStateChange("{\"\":\"onVideoState\"}");
        webView.onVideoStart();

        JSONObject event = new JSONObject(lastScript());
        assertEquals("onVideoState", event.getString("callback"));
        assertEquals("video", event.getString("scope"));
        assertEquals("play", event.getJSONObject("payload").getJSONObject("value").getString("type"));
    }

    @Test
    public void progressCallbackFiresOnceAtItsThreshold() throws Exception {
        // callback name and threshold both sit under hidden (empty) keys: name = the extras' text
        bridge.requestVideoCallback("{\"\":{\"\":3000}}");

        // Seeds a marker script. At 1000 of 10000 the position is below the 3000 threshold, so the
        // last script must still be this marker.
        webView.evaluateJavascript("before", null);
        webView.onVideoProgress(1000, 10000);
        assertEquals("before", lastScript());

        // At 3000 the position reaches the threshold and the callback fires. Its name is the
        // extras object's own JSON text.
        webView.onVideoProgress(3000, 10000);
        assertEquals("{\"\":3000}", new JSONObject(lastScript()).getString("callback"));

        // A second marker shows the callback fires once: 6000 is past the threshold again, yet
        // nothing new replaces this marker.
        webView.evaluateJavascript("after", null);
        webView.onVideoProgress(6000, 10000);
        assertEquals("after", lastScript());
    }

    @Test
    public void answersTheAdsDataRequestWithTheAdsPageData() throws Exception {
        bridge.getAdsData("{\"\":\"onData\"}");
        JSONObject event = new JSONObject(lastScript());
        assertEquals("onData", event.getString("callback"));
        assertEquals("value", event.getJSONObject("payload").getString("kind"));
        // Answering a data request leaves the player not ready.
        assertFalse(webView.isPlayerReady());
    }
}
