// Stand-in for a string-hiding runtime (outside code). It decodes nothing: the payload bytes come back
// as text unchanged, so an empty payload gives "".
package stringcipher.runtime.core.decode.impl;

import java.nio.charset.StandardCharsets;

public final class TextDecoder {
    private TextDecoder() {
    }

    public static String decode(byte[] payload, int key) {
        return new String(payload, StandardCharsets.UTF_8);
    }
}
