/*
 * Holds the player-kind enum, whose only constant is EXO; the private constructor prevents
 * instances.
 */
package com.vivo.google.android.exoplayer3.extend;

/** Player kinds of the ad video views. */
public final class VideoConstant {
    private VideoConstant() {
    }

    public enum PlayerType {
        EXO
    }
}
