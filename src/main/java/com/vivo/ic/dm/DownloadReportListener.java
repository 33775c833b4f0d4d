/*
 * DownloadManager calls onStatusChanged on whichever thread changed the status and onProgress on
 * pool worker threads, so implementations must tolerate being called off the main thread.
 */
package com.vivo.ic.dm;

/** Told of each download's status changes and, every progress gap, of its bytes so far (total -1 if unknown). */
public interface DownloadReportListener {
    void onStatusChanged(DownloadInfo info);

    void onProgress(DownloadInfo info, long current, long total);
}
