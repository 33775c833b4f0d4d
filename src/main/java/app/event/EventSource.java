package app.event;

/**
 * A type that offers events.
 */
public interface EventSource {
}
