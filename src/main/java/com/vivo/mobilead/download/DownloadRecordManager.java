/*
 * Process-wide singleton map from package name to the AppDownloader handling that package. Writers
 * and readers may be on different threads, which the ConcurrentHashMap allows without extra
 * locking. Null names and downloaders are ignored instead of thrown on.
 */
package com.vivo.mobilead.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad downloads in progress, by package name (AppDownloader removes a record once its app is installed). */
public final class DownloadRecordManager {
    private static final DownloadRecordManager INSTANCE = new DownloadRecordManager();
    /**
     * ConcurrentHashMap rejects null keys and values, hence the null guards in every method below.
     */
    private final Map<String, AppDownloader> records = new ConcurrentHashMap<>();

    private DownloadRecordManager() {
    }

    public static DownloadRecordManager getInstance() {
        return INSTANCE;
    }

    public void putRecord(String packageName, AppDownloader downloader) {
        if (packageName != null && downloader != null) {
            // A later put for the same package replaces the earlier downloader without notice.
            records.put(packageName, downloader);
        }
    }

    public AppDownloader getRecord(String packageName) {
        // Null both when the name is null and when the package has no record.
        return packageName == null ? null : records.get(packageName);
    }

    public void removeRecord(String packageName) {
        if (packageName != null) {
            records.remove(packageName);
        }
    }
}
