/*
 * Coordinates event tracking over three SQLiteOpenHelper subclasses for events, config and
 * session, which are kept in public fields. Four Runnable classes carry either a tracker or a
 * parameter map and name into work that runs elsewhere. The static getters and access methods let
 * code that holds only a tracker reference read its helpers or call its final methods. Almost
 * every operation is native, and each class runs ktEE.classes3Init0 with its own number when it is
 * initialized.
 */
package analytics.storage.db;

import android.content.Context;
import android.support.util.ktEE;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventTracker {
    public static EventTracker instance;

    public EventDbHelper eventDb;
    public ConfigDbHelper configDb;
    public SessionDbHelper sessionDb;

    /**
     * Starts at 0 for each new tracker.
     */
    public int eventCount = 0;

    static {
        ktEE.classes3Init0(392);
    }

    // Static accessors for the helpers and final operations of a tracker.
    public static SessionDbHelper getSessionDb(EventTracker tracker) {
        return tracker.sessionDb;
    }

    public static EventDbHelper getEventDb(EventTracker tracker) {
        return tracker.eventDb;
    }

    /**
     * Each access method is a one-line forward to the matching final instance method and returns
     * that method's result, if it has one. A null tracker again throws NullPointerException.
     */
    public static void accessSaveEvent(EventTracker tracker, String id) {
        tracker.saveEvent(id);
    }

    public static void accessRemoveEvents(EventTracker tracker, JSONArray events) {
        tracker.removeEvents(events);
    }

    public static void accessDiscardEvent(EventTracker tracker, String id) {
        tracker.discardEvent(id);
    }

    public static boolean accessCheckObject(EventTracker tracker, JSONObject json, String key) {
        return tracker.checkObject(json, key);
    }

    public static void accessSaveEvents(EventTracker tracker, JSONArray events) {
        tracker.saveEvents(events);
    }

    public static ConfigDbHelper getConfigDb(EventTracker tracker) {
        return tracker.configDb;
    }

    public static native EventTracker getInstance();

    public native void init(Context context);

    public native void trackEvent(String type, Map<String, Object> data);

    public native void flushEvents();

    public native int countEvents();

    /**
     * Keeps its tracker in a final field set once in the constructor, and run is native. FlushTask
     * and CleanupTask below follow the same shape.
     */
    public static class UploadTask implements Runnable {
        public final EventTracker tracker;

        static {
            ktEE.classes3Init0(447);
        }

        public UploadTask(EventTracker tracker) {
            this.tracker = tracker;
        }

        @Override
        public native void run();
    }

    public static class FlushTask implements Runnable {
        public final EventTracker tracker;

        static {
            ktEE.classes3Init0(382);
        }

        public FlushTask(EventTracker tracker) {
            this.tracker = tracker;
        }

        @Override
        public native void run();
    }

    public static class CleanupTask implements Runnable {
        public final EventTracker tracker;

        static {
            ktEE.classes3Init0(854);
        }

        public CleanupTask(EventTracker tracker) {
            this.tracker = tracker;
        }

        @Override
        public native void run();
    }

    public native void scheduleBatch();

    public native void uploadBatch(JSONArray events);

    public native void cleanupOldEvents() ;

    public native void updateEvent(String id, String data);

    public native void addEvent(String id, String data);

    public native void removeEvent(String id);

    public final native void saveEvent(String id);

    public final native void discardEvent(String id);

    public native boolean isEnabled();

    public native void putValue(String key, String value);

    public native JSONObject getObject(JSONObject json, String key);

    public native JSONObject buildObject(JSONObject json, String key);

    public native void submitEvent(JSONObject event);

    public final native void saveEvents(JSONArray events);

    public final native void removeEvents(JSONArray events);

    public final native boolean checkObject(JSONObject json, String key);

    public static class BatchTask implements Runnable {
        /**
         * Raw Map, so the element types are not checked at compile time.
         */
        public final Map params;
        public final String name;

        static {
            ktEE.classes3Init0(226);
        }

        /**
         * Only the parameter map and the name are stored in fields.
         */
        public BatchTask(EventTracker tracker, Map params, String name) {
            this.params = params;
            this.name = name;
        }

        @Override
        public native void run();
    }
}
