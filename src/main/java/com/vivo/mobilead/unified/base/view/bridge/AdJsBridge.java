/*
 * Methods the ad page's script calls. isViewable answers with a boxed Boolean rather than a
 * primitive.
 */
package com.vivo.mobilead.unified.base.view.bridge;

/** The script interface of an interactive H5 ad: visibility, event reports and the app download. */
public interface AdJsBridge {
    Boolean isViewable();

    void reportAdEvent(String from, String extraInfo);

    void downloadApp();
}
