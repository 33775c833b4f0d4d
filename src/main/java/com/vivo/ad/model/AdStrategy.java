/*
 * Wraps one int read from "type"; AdData gives 0 when the key is missing.
 */
package com.vivo.ad.model;

/** How a click on the ad is handled (type 1: download result first). */
public class AdStrategy {
    private final int type;

    public AdStrategy(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
