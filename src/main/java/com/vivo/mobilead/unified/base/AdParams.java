package com.vivo.mobilead.unified.base;

/** The media's parameters of one ad slot, built with {@link Builder}. */
public class AdParams {
    private final String positionId;
    private final int nativeExpressWidth;
    private final String sourceAppend;
    private final Boolean audioFocus;
    private final int videoPolicy;

    private AdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.nativeExpressWidth = builder.nativeExpressWidth;
        this.sourceAppend = builder.sourceAppend;
        this.audioFocus = builder.audioFocus;
        this.videoPolicy = builder.videoPolicy;
    }

    public String getPositionId() {
        return positionId;
    }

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

    public static class Builder {
        private final String positionId;
        private int nativeExpressWidth = -1;
        private String sourceAppend = "";
        private Boolean audioFocus;
        private int videoPolicy;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setNativeExpressWidth(int widthDp) {
            this.nativeExpressWidth = widthDp;
            return this;
        }

        public Builder setSourceAppend(String sourceAppend) {
            this.sourceAppend = sourceAppend;
            return this;
        }

        public Builder setAudioFocus(boolean audioFocus) {
            this.audioFocus = audioFocus;
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            this.videoPolicy = videoPolicy;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
