/*
 * A process-wide list guarded by the instance lock. Each entry is a two-element array, and
 * duplicates are kept.
 */
package com.vivo.mobilead.antifraud.report.failed;

import java.util.ArrayList;
import java.util.List;

/** Device-id request bodies whose sending failed, kept with their package to be sent again. */
public final class FailedRequestStore {
    private static final FailedRequestStore INSTANCE = new FailedRequestStore();
    /**
     * In each entry, index 0 is the body and index 1 is the package name.
     */
    private final List<String[]> failed = new ArrayList<>();

    private FailedRequestStore() {
    }

    public static FailedRequestStore getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String body, String packageName) {
        failed.add(new String[]{body, packageName});
    }
}
