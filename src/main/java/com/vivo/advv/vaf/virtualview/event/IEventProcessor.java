/*
 * The callback that event handlers implement; an instance is registered with EventManager under an
 * event type.
 */
package com.vivo.advv.vaf.virtualview.event;

/** Handles the template events it was registered for; true when it took the event. */
public interface IEventProcessor {
    boolean process(EventData eventData);
}
