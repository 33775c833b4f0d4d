/*
 * Holds process-wide ad state (Android context, network type provider, network types and log
 * config) in public volatile fields that callers assign directly. getInstance returns the object
 * held in Holder.instance, and each getter may return null until its field has been set.
 */
package app.ad.context;

import app.ad.context.logging.LogConfig;
import app.ad.context.network.NetworkTypeProvider;
import app.ad.context.NetworkTypes;

import android.content.Context;

/**
 * Global data are kept in 'this class.
 */
public class AdContext {

    public volatile NetworkTypeProvider networkTypeProvider;

    public volatile Context context;

    public volatile LogConfig logConfig;

    public volatile NetworkTypes networkTypes;

    public AdContext() {
    }

    /**
     * Returns whatever Holder.instance currently holds. The public constructor can still create
     * separate instances that this method never returns.
     */
    public static AdContext getInstance() {
        return Holder.get();
    }

    public Context getContext() {
        return context;
    }

    public NetworkTypeProvider getNetworkTypeProvider() {
        return networkTypeProvider;
    }

    public LogConfig getLogConfig() {
        return logConfig;
    }

    /** The ad settings, kept in the log config. */
    public LogConfig getSettings() {
        return logConfig;
    }

    public NetworkTypes getNetworkTypes() {
        return networkTypes;
    }

    public static final class Holder {

        public static AdContext instance = new AdContext();

        public static AdContext get() {
            return instance;
        }
    }

}
