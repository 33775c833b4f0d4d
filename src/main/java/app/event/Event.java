package app.event;

/**
 * An event of type T that a source offers (AdConfigApi); no code of the tree subscribes to it.
 */
public class Event<T> {
}
