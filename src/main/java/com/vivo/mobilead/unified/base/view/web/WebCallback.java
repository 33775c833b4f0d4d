/*
 * Callbacks an H5 ad page reports through; onDownloadResult carries the result code, deep-link
 * support and track type.
 */
package com.vivo.mobilead.unified.base.view.web;

/** Told of the H5 ad page: each refresh tick, page loaded, load error, and a download's result. */
public interface WebCallback {
    void onRefresh();

    void onPageFinished(String url);

    void onError();

    void onDownloadResult(int result, boolean deepLinkSupported, int trackType);
}
