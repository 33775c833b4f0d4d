/*
 * URL-encodes a string as UTF-8 form text, so spaces become plus signs. The checked charset
 * exception is turned into the class's own EncodeException, so callers catch one type.
 */
package app.image.decode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes the values of the cache index for storage as URL-safe text.
 */
public final class Encoder {

    /** A value that could not be encoded. */
    public static class EncodeException extends Exception {
        public EncodeException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private Encoder() {
    }

    public static String encode(String value) throws EncodeException {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // String.valueOf keeps the message non-null: a missing message becomes the text null.
            throw new EncodeException(String.valueOf(e.getMessage()), e);
        }
    }
}
