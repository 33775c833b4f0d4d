/*
 * Events of the player set through BaseVideoView.setMediaCallback. Progress comes as a position
 * and a duration, and buffering as a percentage.
 */
package com.vivo.mobilead.video;

/** Events of an ad video player. */
public interface MediaCallback {
    void onVideoReady();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompletion();

    void onVideoProgress(long position, long duration);

    void onVideoStop();

    void onBufferingUpdate(int bufferedPercent);

    void onVideoError(int what, int extra, String msg);
}
