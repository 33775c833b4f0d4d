package app.ads.sdk.core.ad.report;

import app.ads.sdk.core.ad.model.NetworkState;

/**
 * An ad event to report: the ad it is about and an optional flag value.
 */
public class EventBuilder {

    public final NetworkState state;
    public Boolean value;

    private EventBuilder(NetworkState state) {
        this.state = state;
    }

    public static EventBuilder create(NetworkState state) {
        return new EventBuilder(state);
    }

    public EventBuilder setValue(Boolean value) {
        this.value = value;
        return this;
    }
}
