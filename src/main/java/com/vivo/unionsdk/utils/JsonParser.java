/*
 * Null-safe wrappers over JSONObject's opt methods: a null object or a missing key gives null, "",
 * 0, 0L or false instead of an exception.
 */
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/**
 * Reads JSON fields with a default when the field is missing or of another type.
 */
public class JsonParser {
    public static JSONObject getJSONObject(JSONObject object, String key) {
        return object == null ? null : object.optJSONObject(key);
    }

    public static String getString(JSONObject object, String key) {
        // isNull is true both for an absent key and for an explicit JSON null, and both give "".
        if (object == null || object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }

    public static int getInt(JSONObject object, String key) {
        return object == null ? 0 : object.optInt(key, 0);
    }

    public static long getLong(JSONObject object, String key) {
        return object == null ? 0L : object.optLong(key, 0L);
    }

    public static boolean getBoolean(JSONObject object, String key) {
        return object != null && object.optBoolean(key, false);
    }
}
