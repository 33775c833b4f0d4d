/*
 * Chains factories: each createDataSource call first asks the base factory for a new source, then
 * wraps it in a DefaultDataSource together with the application context and the bandwidth meter.
 * The sources keep these objects in package-visible final fields.
 */
package com.vivo.google.android.exoplayer3.upstream;

import android.content.Context;

/* Small replacement of the player's data-source layer (a fork no registry serves): only the members the ad client calls. */

/** Makes data sources that read local files and contents, and network URLs through the base factory. */
public class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final DefaultBandwidthMeter bandwidthMeter;
    private final DataSource.Factory baseFactory;

    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter, DataSource.Factory baseFactory) {
        // context must not be null, since getApplicationContext is called on it at once; the
        // factory keeps the application context in place of the one passed in.
        this.context = context.getApplicationContext();
        this.bandwidthMeter = bandwidthMeter;
        this.baseFactory = baseFactory;
    }

    @Override
    public DataSource createDataSource() {
        // The base factory is asked anew on every call, so two sources from this factory never
        // share an upstream source.
        return new DefaultDataSource(context, bandwidthMeter, baseFactory.createDataSource());
    }

    /** Reads local data itself and network data through its base source. */
    public static class DefaultDataSource implements DataSource {
        final Context context;
        final DefaultBandwidthMeter bandwidthMeter;
        final DataSource baseDataSource;

        DefaultDataSource(Context context, DefaultBandwidthMeter bandwidthMeter, DataSource baseDataSource) {
            this.context = context;
            this.bandwidthMeter = bandwidthMeter;
            this.baseDataSource = baseDataSource;
        }
    }
}
