// Stand-in for the string cipher that app.crypto.text.StringDecoder hands its bytes to (outside code).
// It decrypts nothing: the bytes come back as text unchanged, so an empty payload gives "".
package app.crypto.text;

import java.nio.charset.StandardCharsets;

public final class StringCipher {
    private StringCipher() {
    }

    public static String decrypt(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
