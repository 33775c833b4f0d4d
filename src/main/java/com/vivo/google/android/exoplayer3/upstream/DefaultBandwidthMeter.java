/*
 * Holds no state; one instance is passed to the data-source factories, and the sources they build
 * keep it.
 */
package com.vivo.google.android.exoplayer3.upstream;

/* Small replacement of the player's data-source layer (a fork no registry serves): only the members the ad client calls. */

/** Measures the bandwidth of the transfers it is given to. */
public class DefaultBandwidthMeter {
    public DefaultBandwidthMeter() {
    }
}
