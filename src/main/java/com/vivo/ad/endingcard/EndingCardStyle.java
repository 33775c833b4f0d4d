/*
 * Holds only the nested Mode enum, the card's two orientations.
 */
package com.vivo.ad.endingcard;

/** Layout styles of the ending card. */
public class EndingCardStyle {
    /** The card's orientation. */
    public enum Mode {
        PORTRAIT,
        LANDSCAPE
    }
}
