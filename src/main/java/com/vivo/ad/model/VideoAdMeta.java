/*
 * Carries two immutable integers fixed at construction, the video duration and the cap on play
 * time, read only through getters; the class does not relate the two values to each other.
 */
package com.vivo.ad.model;

/** The ad video's length in seconds and the longest it may play. */
public class VideoAdMeta {
    private final int duration;
    private final int maxDuration;

    public VideoAdMeta(int duration, int maxDuration) {
        this.duration = duration;
        this.maxDuration = maxDuration;
    }

    public int getDuration() {
        return duration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }
}
