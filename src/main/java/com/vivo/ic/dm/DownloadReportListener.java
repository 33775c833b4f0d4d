package com.vivo.ic.dm;

/** Told of each download's status changes (id, new status). */
public interface DownloadReportListener {
    void onStatusChanged(long id, int status);
}
