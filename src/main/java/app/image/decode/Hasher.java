/*
 * Hashes the UTF-8 bytes of the key and writes each of the 16 digest bytes as two hex digits; a
 * null key throws NullPointerException.
 */
package app.image.decode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names cache files: the MD5 of a key, as 32 lower-case hex digits.
 */
public final class Hasher {

    private Hasher() {
    }

    public static String hash(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0 to 255, so byte -1 prints ff; %02x pads, so
                // 10 prints 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MessageDigest must provide MD5 on every Java platform, so this is rethrown unchecked
            // rather than declared.
            throw new IllegalStateException(e);
        }
    }
}
