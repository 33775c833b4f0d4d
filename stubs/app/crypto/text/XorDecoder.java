// Stand-in for a string-hiding runtime (outside code). It decodes nothing: the payload bytes come back
// as text unchanged, so an empty payload gives "".
package app.crypto.text;

import java.nio.charset.StandardCharsets;

public final class XorDecoder {
    private XorDecoder() {
    }

    public static String decode(byte[] payload, int key) {
        return new String(payload, StandardCharsets.UTF_8);
    }

    public static String decryptString(byte[] payload, int key) {
        return decode(payload, key);
    }

    public static String decrypt(byte[] payload, int key) {
        return decode(payload, key);
    }
}
