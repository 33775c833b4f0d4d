/*
 * Makes hex MD5 cache keys and dash-free random trace ids.
 */
package com.vivo.mobilead.util;

import java.security.MessageDigest;
import java.util.UUID;

/** Cache keys and trace ids. */
public final class StringUtils {
    private StringUtils() {
    }

    /** A file-name-safe key for a name: its MD5 in hex, or the hash code where MD5 is missing. */
    public static String toKey(String name) {
        if (name == null) {
            return "";
        }
        try {
            // MD5 gives 16 bytes, so the key is 32 lowercase hex digits. b & 0xff maps each byte
            // to 0 to 255, so each prints as exactly two digits, e.g. -1 as ff.
            byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // The fallback is the decimal hash code, which may be negative, e.g. "-12345".
            return String.valueOf(name.hashCode());
        }
    }

    /** A new id that ties together the reports of one download. */
    public static String generateTraceId() {
        // The 36-character UUID text minus its four dashes: 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
