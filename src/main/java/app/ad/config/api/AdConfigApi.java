/*
 * Event source exposing two integer events: a value and a dismissal.
 */
package app.ad.config.api;

import app.event.Event;
import app.event.EventSource;

/**
 * Ad config related api.
 */
public interface AdConfigApi extends EventSource {

    Event<Integer> getValue();

    Event<Integer> onDismiss();
}
