/*
 * Routes the download engine's callbacks to the AppDownloader that owns each download, found by
 * engine id. register must be called with the id before events arrive; events for unknown ids are
 * dropped. onProgress passes counts through. onStatusChanged acts only on a final status: it
 * removes the mapping, then calls checkAndStart on success, or reportError followed by
 * retryAfterFailure on error. A cancel ends the mapping without calling the downloader.
 */
package com.vivo.mobilead.download;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.util.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad client's listener of the download engine: hands each download's progress and end to the AppDownloader
 * that enqueued it (success: the file's check and install; failure: its error and retry path).
 */
public final class DownloadReportListener implements com.vivo.ic.dm.DownloadReportListener {
    public static final DownloadReportListener INSTANCE = new DownloadReportListener();
    /**
     * An entry lives from register until the download's final status, so each download's end is
     * handled at most once.
     */
    private final Map<Long, AppDownloader> downloaders = new ConcurrentHashMap<>();

    private DownloadReportListener() {
    }

    /** Links the engine's download id to the downloader that enqueued it. */
    void register(long id, AppDownloader downloader) {
        // A negative id is not stored, so all events for it are ignored.
        if (id >= 0) {
            downloaders.put(id, downloader);
        }
    }

    @Override
    public void onProgress(DownloadInfo info, long current, long total) {
        // Events for downloads not registered here, or already ended, are dropped.
        AppDownloader downloader = downloaders.get(info.getId());
        if (downloader != null) {
            downloader.updateProgress(current, total);
        }
    }

    @Override
    public void onStatusChanged(DownloadInfo info) {
        int status = info.getStatus();
        LogUtil.d("DownloadReport", "download " + info.getId() + " status " + status);
        // Any status other than success or error leaves the mapping in place.
        if (!Downloads.Impl.isStatusSuccess(status) && !Downloads.Impl.isStatusError(status)) {
            return;
        }
        // The mapping is removed before dispatch, so a repeated final status finds nothing and
        // does nothing.
        AppDownloader downloader = downloaders.remove(info.getId());
        // a cancel is the downloader's own doing (after a success or on giving up), not a failure
        if (downloader == null || status == Downloads.Impl.STATUS_CANCELED) {
            return;
        }
        if (Downloads.Impl.isStatusSuccess(status)) {
            downloader.checkAndStart(status, info.getFileName());
        } else {
            // reportError runs before retryAfterFailure, both with the same status.
            downloader.reportError(status);
            downloader.retryAfterFailure(status);
        }
    }
}
