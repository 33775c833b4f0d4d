/*
 * The common type of media sources; factories build sources through createDataSource and can wrap
 * one another's output.
 */
package com.vivo.google.android.exoplayer3.upstream;

/* Small replacement of the player's data-source layer (a fork no registry serves): only the members the ad client calls. */

/** A source of media data. */
public interface DataSource {
    /** Creates data sources. */
    interface Factory {
        DataSource createDataSource();
    }
}
