/*
 * Pairs a LoadedAd with an optional Boolean value; create starts one, and setValue returns the
 * same object for chaining, leaving value null until it is set.
 */
package app.ads.sdk.core.ad.report;

import app.ads.sdk.core.ad.model.LoadedAd;

/**
 * An ad event to report: the ad it is about and an optional flag value.
 */
public class EventBuilder {

    public final LoadedAd state;
    public Boolean value;

    private EventBuilder(LoadedAd state) {
        this.state = state;
    }

    public static EventBuilder create(LoadedAd state) {
        return new EventBuilder(state);
    }

    public EventBuilder setValue(Boolean value) {
        this.value = value;
        return this;
    }
}
