package com.tencent.libavif;

/**
 * Stand-in for an outside AVIF decoding library (native code that no registry serves). This build has no AVIF
 * decoder: nextImage reports a failure (non-zero) and getDiag says why.
 */
public class AvifDecoder {

    private AvifDecoder() {
    }

    public static AvifDecoder fromByteArray(byte[] data) {
        return new AvifDecoder();
    }

    public int nextImage() {
        return 1;
    }

    public String getDiag() {
        return "no AVIF decoder in this build";
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public AvifImage getScaledImage(int width, int height) {
        return new AvifImage();
    }

    public void reset() {
    }

    public void destroy() {
    }
}
