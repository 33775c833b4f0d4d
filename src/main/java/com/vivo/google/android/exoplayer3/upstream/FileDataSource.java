/*
 * A DataSource with only a no-argument constructor; it holds no path and no state.
 */
package com.vivo.google.android.exoplayer3.upstream;

/* Small replacement of the player's data-source layer (a fork no registry serves): only the members the ad client calls. */

/** Reads media data from a local file. */
public class FileDataSource implements DataSource {
    public FileDataSource() {
    }
}
