/*
 * A script bridge built from a context, the page's WebView and a LightComponentsListener.
 */
package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.WebView;

/** The light-components page's script interface. */
public class LightComponentsJsBridge {
    public LightComponentsJsBridge(Context context, WebView webView, LightComponentsListener listener) {
    }
}
