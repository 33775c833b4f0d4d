/*
 * Names the one charset, UTF-8, that FileUtils uses to turn text into file bytes and back.
 */
package app.image.text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Charsets {

    /** The charset of the cache's text files. */
    public static final Charset DEFAULT = StandardCharsets.UTF_8;

    private Charsets() {
    }
}
