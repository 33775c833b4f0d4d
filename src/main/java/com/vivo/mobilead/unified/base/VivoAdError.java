/*
 * Carries the same code and message as the model VivoAdError, as a separate type in the unified
 * package for video callbacks.
 */
package com.vivo.mobilead.unified.base;

/** A video error handed to MediaListener.onVideoError: the ad client's error, code and message. */
public class VivoAdError extends com.vivo.mobilead.model.VivoAdError {
    public VivoAdError(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }
}
