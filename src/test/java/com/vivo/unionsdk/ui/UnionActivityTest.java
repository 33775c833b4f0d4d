/*
 * Robolectric tests for UnionActivity's web page. Each test starts the activity and finds its
 * WebView by searching the decor view tree. The tests check JavaScript and the back key, call the
 * WebViewClient from the shadow directly to test how a link off the allow list is handled, and
 * check that a sub-resource error leaves the loaded page in place.
 */
package com.vivo.unionsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UnionActivityTest {
    /**
     * Depth-first search that returns the first WebView in pre-order, or null if the tree has
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theHostShowsTheWebPageAndTheBackKeyClosesIt() {
        ActivityController<UnionActivity> controller = Robolectric.buildActivity(UnionActivity.class).setup();
        UnionActivity activity = controller.get();

        WebView webView = findWebView(activity.getWindow().getDecorView());
        // The null check sits inside the assertion, so a missing WebView fails the test instead of
        // throwing.
        assertTrue(webView != null && webView.getSettings().getJavaScriptEnabled());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkToAHostOffTheAllowListIsNotLoaded() {
        UnionActivity activity = Robolectric.buildActivity(UnionActivity.class).setup().get();
        WebView webView = findWebView(activity.getWindow().getDecorView());

        // A true result means the WebView does not load the URL itself.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://elsewhere.example/"));
    }

    @Test
    public void anImageThatFailsToLoadKeepsThePage() {
        UnionActivity activity = Robolectric.buildActivity(UnionActivity.class).setup().get();
        WebView webView = findWebView(activity.getWindow().getDecorView());
        // The shadow records this as the last loaded URL, which the final assertion compares
        // against.
        webView.loadUrl("https://page.example/");

        shadowOf(webView).getWebViewClient().onReceivedError(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://page.example/logo.png"); }
            // false marks the failing request as a sub-resource, an image here, and not the page
            // itself.
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        }, null);
        // The last loaded URL is unchanged, so the activity loaded no error page after the image
        // failed.
        assertEquals("https://page.example/", shadowOf(webView).getLastLoadedUrl());
    }
}
