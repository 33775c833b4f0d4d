/*
 * Immutable; AdData builds it from "name" and passes an empty string when the key is missing.
 */
package com.vivo.ad.model;

/** The advertiser shown on the ad. */
public class Advertiser {
    private final String name;

    public Advertiser(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
