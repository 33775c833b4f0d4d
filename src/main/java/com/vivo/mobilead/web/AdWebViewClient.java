/*
 * Keeps only the ad model from its constructors; everything else is the platform WebViewClient's
 * default behaviour.
 */
package com.vivo.mobilead.web;

import android.content.Context;
import android.view.View;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.webview.CommonWebView;

/** The WebViewClient of the ad's pages. */
public class AdWebViewClient extends WebViewClient {
    protected final AdModel adModel;

    public AdWebViewClient(Context context, CommonWebView webView, View adView, String clientExtra, boolean fullScreen) {
        // This overload takes no ad, so subclasses using it see a null adModel.
        this.adModel = null;
    }

    public AdWebViewClient(Context context, CommonWebView webView, View adView, String webViewOption, boolean fullScreen,
                           AdModel adModel) {
        this.adModel = adModel;
    }

    public AdWebViewClient(Context context, CommonWebView webView, View adView, boolean fullScreen, boolean autoOpen,
                           AdModel adModel) {
        this.adModel = adModel;
    }
}
