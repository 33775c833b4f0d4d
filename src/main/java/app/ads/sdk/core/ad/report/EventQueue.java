/*
 * Static, synchronized first-in-first-out list of report entries: logNative and log append, and
 * drain returns everything queued so far and empties the queue in one locked step.
 */
package app.ads.sdk.core.ad.report;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue of ad events waiting to be reported: an event id, the event, and up to two values
 * (such as scene and error code, or status and load-time tier).
 */
public final class EventQueue {

    /** One queued event. */
    public static final class Entry {
        public final int id;
        public final EventBuilder event;
        public final int first;
        public final int second;
        public final Object extra;

        Entry(int id, EventBuilder event, int first, int second, Object extra) {
            this.id = id;
            this.event = event;
            this.first = first;
            this.second = second;
            this.extra = extra;
        }
    }

    private static final List<Entry> QUEUE = new ArrayList<>();

    private EventQueue() {
    }

    public static synchronized void logNative(int id, EventBuilder event, int first, int second, Object extra) {
        QUEUE.add(new Entry(id, event, first, second, extra));
    }

    public static synchronized void log(int id, EventBuilder event, int first) {
        // The short form fills second with 0 and extra with null, so a zero second value cannot be
        // told apart from an unused one.
        QUEUE.add(new Entry(id, event, first, 0, null));
    }

    /** Takes the queued events out, oldest first. */
    public static synchronized List<Entry> drain() {
        // Copying and clearing under the same lock means an entry logged at the same time lands
        // either in this batch or in the next, and is never lost or returned twice.
        List<Entry> out = new ArrayList<>(QUEUE);
        QUEUE.clear();
        return out;
    }
}
