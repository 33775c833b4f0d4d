/*
 * Reports that a preload finished, or hands over an AdError on failure.
 */
package com.vivo.mobilead.net;

import com.vivo.ad.model.AdError;

/** Result of a preload (PreloadTask). */
public interface TaskCallback {
    void onSuccess();

    void onFailure(AdError error);
}
