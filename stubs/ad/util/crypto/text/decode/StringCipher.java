// Stand-in for a string-hiding runtime (outside code). It decodes nothing: the payload bytes come back
// as text unchanged, so an empty payload gives "".
package ad.util.crypto.text.decode;

import java.nio.charset.StandardCharsets;

public final class StringCipher {
    private StringCipher() {
    }

    public static String decryptString(byte[] payload, int key) {
        return new String(payload, StandardCharsets.UTF_8);
    }
}
