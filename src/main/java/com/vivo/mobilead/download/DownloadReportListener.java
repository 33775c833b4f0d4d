package com.vivo.mobilead.download;

import com.vivo.mobilead.util.LogUtil;

/** The ad client's listener of the download engine: logs each download's status changes. */
public final class DownloadReportListener implements com.vivo.ic.dm.DownloadReportListener {
    public static final DownloadReportListener INSTANCE = new DownloadReportListener();

    private DownloadReportListener() {
    }

    @Override
    public void onStatusChanged(long id, int status) {
        LogUtil.d("DownloadReport", "download " + id + " status " + status);
    }
}
