/*
 * Has a no-argument constructor and no fields; Completion declares a single no-argument callback,
 * O0O0Oo0.
 */
package app.sdk.core.auth;

/** The pay adapter's wait state (PayManager.stateHolder); it is driven from packed code. */
public class AsyncState {
    public AsyncState() {
    }

    /** Told when the awaited step is done. */
    public interface Completion {
        void O0O0Oo0();
    }
}
