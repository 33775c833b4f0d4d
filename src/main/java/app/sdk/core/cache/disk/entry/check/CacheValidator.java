/*
 * An empty file or a directory fails the check; a null file throws NullPointerException.
 */
package app.sdk.core.cache.disk.entry.check;

import java.io.File;

public final class CacheValidator {

    private CacheValidator() {
    }

    /** A cached file is usable when it is a non-empty file. */
    public static boolean isValid(File file) {
        return file.isFile() && file.length() > 0;
    }
}
