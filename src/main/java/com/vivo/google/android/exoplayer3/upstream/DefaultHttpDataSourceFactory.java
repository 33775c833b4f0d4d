/*
 * Builds a new HttpDataSource on every createDataSource call, each carrying the user agent and
 * bandwidth meter given at construction. It can serve as the base factory of
 * DefaultDataSourceFactory.
 */
package com.vivo.google.android.exoplayer3.upstream;

/* Small replacement of the player's data-source layer (a fork no registry serves): only the members the ad client calls. */

/** Makes HTTP data sources with the given user agent, measured by the bandwidth meter. */
public class DefaultHttpDataSourceFactory implements DataSource.Factory {
    private final String userAgent;
    private final DefaultBandwidthMeter bandwidthMeter;

    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public DataSource createDataSource() {
        // No source is reused; each caller gets its own instance, and a null user agent is passed
        // on as given.
        return new HttpDataSource(userAgent, bandwidthMeter);
    }

    /** An HTTP source of media data. */
    public static class HttpDataSource implements DataSource {
        final String userAgent;
        final DefaultBandwidthMeter bandwidthMeter;

        HttpDataSource(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
            this.userAgent = userAgent;
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
