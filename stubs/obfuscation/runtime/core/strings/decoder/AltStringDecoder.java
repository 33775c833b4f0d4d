// Stand-in for a string-hiding runtime (outside code). It decodes nothing: the payload bytes come back
// as text unchanged, so an empty payload gives "".
package obfuscation.runtime.core.strings.decoder;

import java.nio.charset.StandardCharsets;

public final class AltStringDecoder {
    private AltStringDecoder() {
    }

    public static String decode(byte[] payload, int key) {
        return new String(payload, StandardCharsets.UTF_8);
    }
}
