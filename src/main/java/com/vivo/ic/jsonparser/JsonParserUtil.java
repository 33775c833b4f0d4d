/*
 * Wraps the org.json opt getters so callers never get exceptions for missing or mistyped fields;
 * each getter first turns a null object or null key into its default.
 */
package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

/** Null-safe reads of a JSON object's fields: a missing key or object gives the empty value. */
public class JsonParserUtil {
    public static String getString(String key, JSONObject json) {
        if (json == null || key == null) {
            return "";
        }
        // optString converts non-string values, e.g. the number 5 becomes "5".
        return json.optString(key, "");
    }

    public static int getInt(String key, JSONObject json) {
        if (json == null || key == null) {
            return 0;
        }
        // Numbers and numeric strings are coerced, e.g. 2.9 gives 2 and "7" gives 7; anything else
        // gives the default.
        return json.optInt(key, 0);
    }

    public static int getInt(String key, JSONObject json, int defaultValue) {
        if (json == null || key == null) {
            return defaultValue;
        }
        return json.optInt(key, defaultValue);
    }

    public static long getLong(String key, JSONObject json) {
        if (json == null || key == null) {
            return 0L;
        }
        return json.optLong(key, 0L);
    }

    public static float getFloat(String key, JSONObject json) {
        if (json == null || key == null) {
            return 0f;
        }
        // The value is read as a double and then narrowed, so any precision beyond float is lost.
        return (float) json.optDouble(key, 0d);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        if (json == null || key == null) {
            return null;
        }
        // Null when the key is missing or holds something other than an object, so callers must
        // check for null.
        return json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        if (json == null || key == null) {
            return null;
        }
        return json.optJSONArray(key);
    }
}
