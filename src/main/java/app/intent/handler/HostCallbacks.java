/*
 * Groups three empty interfaces, which declare no methods, under a holder class that cannot be
 * instantiated.
 */
package app.intent.handler;

/** The callbacks an AdHost is given (setEventListener, setRequestListener, the ...WithCallback calls). */
public final class HostCallbacks {
    private HostCallbacks() {
    }

    public interface EventListener {
    }

    public interface ResultCallback {
    }

    public interface RequestListener {
    }
}
