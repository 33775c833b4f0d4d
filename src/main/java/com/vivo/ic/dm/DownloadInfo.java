/*
 * One download's identity and starting values. The download manager updates status, lastMod and
 * fileName in place from several threads, which is why those fields are volatile.
 */
package com.vivo.ic.dm;

import android.content.ContentValues;

/** One download: its id, the values it was started with, file and status. */
public class DownloadInfo {
    private final long id;
    private final ContentValues values;
    volatile int status = Downloads.Impl.STATUS_PENDING;
    volatile long lastMod = System.currentTimeMillis();
    volatile String fileName;

    DownloadInfo(long id, ContentValues values) {
        this.id = id;
        // The values are copied, so later changes to the caller's ContentValues do not reach this
        // download.
        this.values = new ContentValues(values);
        // May be null or empty here; DownloadManager.start then fills in a default path.
        this.fileName = values.getAsString(Downloads.Impl.COLUMN_FILE_NAME);
    }

    public long getId() {
        return id;
    }

    public String getUri() {
        return values.getAsString(Downloads.Impl.COLUMN_URI);
    }

    public String getHint() {
        return values.getAsString(Downloads.Impl.COLUMN_HINT);
    }

    public String getFileName() {
        return fileName;
    }

    public int getStatus() {
        return status;
    }

    public long getLastMod() {
        return lastMod;
    }

    /** Whether one of the values it was started with equals v. */
    boolean hasValue(String v) {
        for (String key : values.keySet()) {
            Object o = values.get(key);
            if (o != null && String.valueOf(o).equals(v)) {
                return true;
            }
        }
        return false;
    }
}
