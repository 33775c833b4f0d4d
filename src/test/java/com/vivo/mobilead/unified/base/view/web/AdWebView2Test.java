/*
 * Follows a JS download request through AdWebView2 for an ad whose material is only a deep link. A
 * connected Wi-Fi network is faked, bindAd gives the view the ad, and a DownloadJsBridge built on
 * the view calls streamDownloadApp. The test then reads the next started activity and the
 * AdReporter log tag to see that the landing URL was opened and that a click was reported with
 * position 2.
 */
package com.vivo.mobilead.unified.base.view.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.vivo.ad.model.AdData;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AdWebView2Test {
    @Test
    public void jsDownloadOfALinkAdOpensItsLandingPageAndReportsTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // Reports an active, connected Wi-Fi network through the shadowed ConnectivityManager.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AdWebView2 webView = new AdWebView2(app);
        webView.setSmartH5(false);
        webView.bindAd(new AdData(new JSONObject("{\"adId\":\"a1\","
                + "\"material\":{\"link\":\"nosuchapp://open\"},"
                + "\"landing\":{\"url\":\"https://ad.example/landing\"}}")), "slot", null, 3, 0);

        // DownloadJsBridge is an inner class, so it is created through the webView instance.
        webView.new DownloadJsBridge(webView, 1).streamDownloadApp();

        // no app handles the deep link, so the landing page opens in the browser: status 2
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue(started.getDataString().equals("https://ad.example/landing"));
        // Any log line under the tag that starts with click and ends with position=2 counts. The
        // loop ORs the matches, so their order and any other lines do not matter.
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdReporter")) {
            reported |= item.msg.startsWith("click") && item.msg.endsWith("position=2");
        }
        assertTrue(reported);
    }
}
