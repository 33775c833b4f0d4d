package com.vivo.mobilead.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.webview.CommonWebView;

/**
 * The WebViewClient of the ad's pages: http(s) links load in the page, other schemes (deep links into apps)
 * open through the system.
 */
public class AdWebViewClient extends WebViewClient {
    protected final Context context;
    protected final CommonWebView webView;
    protected final View adView;
    /** The ad's client extra or web-view option text. */
    protected final String extra;
    protected final boolean fullScreen;
    protected final boolean autoOpen;
    protected final AdModel adModel;

    public AdWebViewClient(Context context, CommonWebView webView, View adView, String clientExtra, boolean fullScreen) {
        this(context, webView, adView, clientExtra, fullScreen, false, null);
    }

    public AdWebViewClient(Context context, CommonWebView webView, View adView, String webViewOption, boolean fullScreen,
                           AdModel adModel) {
        this(context, webView, adView, webViewOption, fullScreen, false, adModel);
    }

    public AdWebViewClient(Context context, CommonWebView webView, View adView, boolean fullScreen, boolean autoOpen,
                           AdModel adModel) {
        this(context, webView, adView, null, fullScreen, autoOpen, adModel);
    }

    private AdWebViewClient(Context context, CommonWebView webView, View adView, String extra, boolean fullScreen,
                            boolean autoOpen, AdModel adModel) {
        this.context = context;
        this.webView = webView;
        this.adView = adView;
        this.extra = extra;
        this.fullScreen = fullScreen;
        this.autoOpen = autoOpen;
        this.adModel = adModel;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return openOutside(request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return openOutside(Uri.parse(url));
    }

    /** Opens a link of another scheme through the system; false lets the page load http(s) itself. */
    private boolean openOutside(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
        return true;
    }
}
