/*
 * Stores config values of any type under string keys in a ConcurrentHashMap and reads them back as
 * strings through String.valueOf. The typed getters all go through getValue and fall back to a
 * caller's default when a key is absent or unparsable.
 */
package app.ad.context.logging;

import app.crypto.Decryptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Log config related class.
 */
public class LogConfig {

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public String getValue(String key) {
        // A null key reads as absent instead of being looked up in the map.
        Object value = key == null ? null : values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public String getString(String key, String defaultVal) {
        String value = getValue(key);
        return value != null ? value : defaultVal;
    }

    public int getInt(String key, int defVal) {
        try {
            // A missing key makes parseInt(null) throw NumberFormatException, so absent and
            // non-numeric values both yield defVal. After putInt("n", 5) the stored 5 reads back
            // as "5", giving 5.
            return Integer.parseInt(getValue(key));
        } catch (NumberFormatException e) {
            return defVal;
        }
    }

    /** The value of key for a cache level (key_level), else of key. */
    public int getIntValue(String key, String cacheLevel, int defVal) {
        // For key "t" and level "2", this reads "t_2", then "t", then defVal.
        return getInt(key + "_" + cacheLevel, getInt(key, defVal));
    }

    public void put(String key, Object value) {
        // Storing null removes the key, so getters fall back to their defaults.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public static String withSuffix(String key, Decryptor decryptor) {
        return key + "_" + decryptor.getId();
    }

    public String getText(String key, String defaultValue) {
        return getString(key, defaultValue);
    }


}
