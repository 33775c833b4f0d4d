/*
 * Delegates to IoUtils.closeQuietly, so a null argument or a failing close is handled however that
 * method handles it.
 */
package com.vivo.mobilead.antifraud.io;

import java.io.Closeable;

/** Closes a stream without letting a failure escape. */
public final class StreamUtils {
    private StreamUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        com.vivo.mobilead.util.IoUtils.closeQuietly(closeable);
    }
}
