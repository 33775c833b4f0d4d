// Stand-in for a string-hiding runtime (outside code). It decodes nothing: the payload bytes come back
// as text unchanged, so an empty payload gives "".
package OOO0o.OOoooO0.OOoooO0.O0O0Oo0.O0O0Oo0;

import java.nio.charset.StandardCharsets;

public final class O0O0Oo0 {
    private O0O0Oo0() {
    }

    public static String O0O0Oo0(byte[] payload, int key) {
        return new String(payload, StandardCharsets.UTF_8);
    }
}
