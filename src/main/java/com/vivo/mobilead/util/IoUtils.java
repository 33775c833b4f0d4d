/*
 * Closes any number of streams in order, skipping nulls.
 */
package com.vivo.mobilead.util;

import java.io.Closeable;

/** Closes streams without letting a failure escape. */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    // Checked exceptions from close are ignored and the loop moves on. A
                    // RuntimeException is rethrown, which leaves the remaining closeables
                    // unclosed.
                    c.close();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception ignored) {
                }
            }
        }
    }
}
