/*
 * Video playback events of one ad, each with its own callback. Errors arrive as the unified
 * VivoAdError with a code and message.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Follows an ad's video: start, play, pause, completion, error and cached. */
public interface MediaListener {
    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoCompletion();

    void onVideoError(VivoAdError error);

    void onVideoCached();
}
