/*
 * Builds the JSON text handed to the H5 video page. The setters return this, so an event is put
 * together in one chain, and toJson renders the scope, callback and EventPayload, with every enum
 * written as its lowercase name. VisibilityPayload and TimedEvent render their own standalone
 * objects, which VideoEvent's toJson never includes.
 */
package com.vivo.mobilead.unified.base.view.info;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/** An event the H5 video page is told of: its scope, the page's callback name and a payload. */
public class VideoEvent {
    public enum PayloadKind {
        VALUE,
        NONE
    }

    public enum EventScope {
        VIDEO
    }

    public enum VisibilityValue {
        VISIBLE,
        HIDDEN
    }

    public enum VideoEventType {
        STOP,
        ERROR,
        PLAY,
        PAUSE,
        COMPLETE
    }

    private static String name(Enum<?> value) {
        return value.name().toLowerCase(Locale.US);
    }

    /** The event's value: a JSON value when kind is VALUE, nothing when NONE. */
    public static class EventPayload {
        final PayloadKind kind;
        final Object value;

        public EventPayload(PayloadKind kind, Object value) {
            this.kind = kind;
            this.value = value;
        }

        /**
         * Throws rather than swallowing, so a failure aborts the enclosing VideoEvent.toJson,
         * which catches it. The value key is left out for NONE and for a null value; kind VALUE
         * with value 3 gives kind value, value 3.
         */
        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("kind", name(kind));
            if (kind == PayloadKind.VALUE && value != null) {
                json.put("value", value);
            }
            return json;
        }
    }

    /** Whether the video view can be seen. */
    public static class VisibilityPayload {
        private final VisibilityValue value;

        public VisibilityPayload(VisibilityValue value) {
            this.value = value;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            // Any JSONException is dropped, leaving an empty object.
            try {
                json.put("visibility", name(value));
            } catch (JSONException ignored) {
            }
            return json;
        }
    }

    /** A player event at a position of the video, in ms. */
    public static class TimedEvent {
        private final VideoEventType type;
        private final long position;

        public TimedEvent(VideoEventType type, long position) {
            this.type = type;
            this.position = position;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            // On a JSONException the object keeps whatever was put before the failure.
            try {
                json.put("type", name(type));
                json.put("position", position);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }

    private EventPayload payload;
    private EventScope scope;
    private String callback;

    public VideoEvent setPayload(EventPayload payload) {
        this.payload = payload;
        return this;
    }

    public VideoEvent setScope(EventScope scope) {
        this.scope = scope;
        return this;
    }

    public VideoEvent setCallback(String callback) {
        this.callback = callback;
        return this;
    }

    /** The event as JSON text for the page's script. */
    public String toJson() {
        // A null scope or payload leaves its key out, and a null callback does too, since
        // JSONObject.put with a null value removes the key. Example: scope VIDEO, callback cb and
        // an EventPayload of VALUE 3 give scope video, callback cb and a payload of kind value,
        // value 3.
        JSONObject json = new JSONObject();
        try {
            if (scope != null) {
                json.put("scope", name(scope));
            }
            json.put("callback", callback);
            if (payload != null) {
                json.put("payload", payload.toJson());
            }
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
