package app.ad.context.logging;

import app.crypto.Decryptor;

/**
 * Log config related class.
 */
public class LogConfig {

    public String getValue(String key) {
        throw null;
    }

    public String getString(String key, String defaultVal) {
        throw null;
    }

    public int getInt(String key, int defVal) {
        throw null;
    }

    public int getIntValue(String key, String cacheLevel, int defVal) {
        throw null;
    }

    public void put(String key, Object value) {
        throw null;
    }

    /**
     * Appends the decryptor id after an underscore, e.g. key "a" with id 7 gives "a_7". A null
     * decryptor throws NullPointerException.
     */
    public static String withSuffix(String key, Decryptor decryptor) {
        return key + "_" + decryptor.getId();
    }

    public String getText(String key, String defaultValue) {
        throw null;
    }


}
