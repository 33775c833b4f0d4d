/*
 * Static wrapper over Android's Base64.decode that passes the input and flags through unchanged.
 */
package app.crypto.text.base64;

import android.util.Base64;

public final class Base64Decoder {
    private Base64Decoder() {
    }

    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }
}
