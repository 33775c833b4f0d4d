/*
 * Read-only slot settings for one ad. The express width defaults to -1, the source suffix to an
 * empty string, audio focus to null and video policy to 0, and nothing in this class changes them.
 */
package com.vivo.mobilead.unified.base;

/** The media's parameters of one ad slot. */
public class AdParams {
    private int nativeExpressWidth = -1;
    private String sourceAppend = "";
    private Boolean audioFocus;
    private int videoPolicy;

    /** Width of a native express ad in dp; -1 when not set. */
    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    /** Whether the video takes audio focus; null when not set. */
    public Boolean getAudioFocus() {
        return audioFocus;
    }

    public int getVideoPolicy() {
        return videoPolicy;
    }
}
