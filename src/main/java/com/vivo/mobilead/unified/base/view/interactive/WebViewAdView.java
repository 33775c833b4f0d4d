/*
 * A CommonWebView subclass that implements S5View and forwards the context and the full-screen
 * flag to its parent unchanged; it adds no behaviour of its own.
 */
package com.vivo.mobilead.unified.base.view.interactive;

import app.crypto.text.XorDecoder;

import android.content.Context;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

public class WebViewAdView extends CommonWebView implements S5View {
    private String textOne = XorDecoder.decode(new byte[]{-119}, 187);
    private String textTwo = XorDecoder.decode(new byte[]{64}, 116);
    private String textThree = XorDecoder.decode(new byte[]{-36}, 233);

    public WebViewAdView(Context context, boolean isFullScreen) {
        super(context, isFullScreen);
    }
}
