/*
 * Holds one int flag; it is volatile, so a value set on one thread is seen on any other without
 * locking.
 */
package com.vivo.mobilead.unified.base.view.web;

/** The smart-H5 page's script interface: whether the page is being preloaded (flag 1) or shown. */
public class PreloadJsBridge {
    private volatile int flag;

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
