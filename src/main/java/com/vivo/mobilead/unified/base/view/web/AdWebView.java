/*
 * A transparent ad WebView that sits above its siblings, can expose a JavaScript bridge for light
 * components, and reports page load errors. setLightComponentsListener installs the bridge. loadAd
 * stores the model, applies its cookie setting and installs a web client tied to that model.
 */
package com.vivo.mobilead.unified.base.view.web;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.LightComponentsJsBridge;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.util.AdReporter;

public class AdWebView extends CommonWebView implements S9View {

    private LightComponentsListener listener;
    private String homeUrl = XorDecoder.decode(new byte[]{-52}, 254);
    private String baseUrl = StringDecoder.decryptString(new byte[]{}, 19);
    private String errorUrl = XorDecoder.decode(new byte[]{-20}, 217);
    private AdModel adModel;

    public AdWebView(Context context) {
        super(context, false);
        initView();
    }

    private void initView() {
        // The transparent background lets the views behind the page show through until content is
        // drawn.
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }

    public void setLightComponentsListener(LightComponentsListener listener) {
        this.listener = listener;
        // A null listener is stored but registers no bridge; each non-null call registers a new
        // LightComponentsJsBridge under the same decoded name.
        if (listener != null) {
            addJavascriptInterface(new LightComponentsJsBridge(getContext(), this, listener), StringDecoder.decryptString(new byte[]{}, 81));
        }
    }

    public void loadAd(AdModel adModel, final String source) {
        // Assigned before the null check, so loadAd with a null model clears the model that later
        // error reports use.
        this.adModel = adModel;
        if (adModel == null) {
            return;
        }
        AdConfig adInfo = adModel.getAdConfig();
        // Without an AdConfig the inherited isCookieAccess flag keeps its previous value.
        if (adInfo != null) {
            isCookieAccess = adInfo.isCookieAccess();
        }
        setWebViewClient(new com.vivo.mobilead.web.AdWebViewClient(getContext(), this, this, adModel.getWebViewOption(), false, adModel){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Reports with the model bound at the time of the error
                AdReporter.reportWebError(AdWebView.this.adModel, source, 1, 1);
            }
        });
    }
}
