package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/** The light-components page's script interface: hands its clicks and close requests to the listener. */
public class LightComponentsJsBridge {
    private final Context context;
    private final WebView webView;
    private final LightComponentsListener listener;

    public LightComponentsJsBridge(Context context, WebView webView, LightComponentsListener listener) {
        this.context = context;
        this.webView = webView;
        this.listener = listener;
    }

    @JavascriptInterface
    public void adClick(String params) {
        listener.onAdClick(params);
    }

    @JavascriptInterface
    public void close() {
        listener.onClose();
    }
}
