package com.vivo.mobilead.unified.base.view.web;

import android.webkit.JavascriptInterface;

/** Tells the smart-H5 page whether it is being preloaded (flag 1) or shown. */
public class PreloadJsBridge {
    private volatile int flag;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @JavascriptInterface
    public int getFlag() {
        return flag;
    }
}
