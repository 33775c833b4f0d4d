/*
 * A process-wide flag that callers check before reading cell info; nothing here sets it, so it
 * stays false.
 */
package com.vivo.mobilead.antifraud.cellinfo;

/** Whether reading the cell info (and retrying on it) is switched off. */
public final class CellInfoHelper {
    private static volatile boolean disabled;

    private CellInfoHelper() {
    }

    public static boolean isCellInfoDisabled() {
        return disabled;
    }

}
