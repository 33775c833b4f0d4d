/*
 * An immutable settings object made through Builder. The download folder is required by the
 * Builder constructor, and every other setting has a default and a chainable setter. build copies
 * the builder into final fields. DownloadManager reads the folder for unnamed files,
 * autoStartDownload, concurrentNum for its pool size, progressGapMs and reportListener.
 */
package com.vivo.ic.dm;

/** Settings of the download engine: target folder, network and concurrency rules, progress interval. */
public final class DownloadConfig {
    public final String downloadDir;
    public final boolean allowDownloadInMobile;
    public final boolean autoStartDownload;
    public final int concurrentNum;
    public final boolean detect;
    public final int progressGapMs;
    public final int coreSize;
    public final DownloadReportListener reportListener;

    /**
     * Values are copied once, so changing the builder after build() does not affect configs
     * already built.
     */
    private DownloadConfig(Builder b) {
        downloadDir = b.downloadDir;
        allowDownloadInMobile = b.allowDownloadInMobile;
        autoStartDownload = b.autoStartDownload;
        concurrentNum = b.concurrentNum;
        detect = b.detect;
        progressGapMs = b.progressGapMs;
        coreSize = b.coreSize;
        reportListener = b.reportListener;
    }

    public static final class Builder {
        private final String downloadDir;
        private boolean allowDownloadInMobile;
        /**
         * Defaults: downloads start at once, one at a time, mobile data is not allowed, progress
         * is reported every 1000 ms, core size is 1, and there is no listener.
         */
        private boolean autoStartDownload = true;
        private int concurrentNum = 1;
        private boolean detect;
        private int progressGapMs = 1000;
        private int coreSize = 1;
        private DownloadReportListener reportListener;

        public Builder(String downloadDir) {
            this.downloadDir = downloadDir;
        }

        public Builder setAllowDownloadInMobile(boolean allow) {
            this.allowDownloadInMobile = allow;
            return this;
        }

        public Builder setAutoStartDownload(boolean autoStart) {
            this.autoStartDownload = autoStart;
            return this;
        }

        /**
         * Stored as given; DownloadManager.init raises values below 1 to 1 when it sizes its pool,
         * e.g. 0 gives one thread.
         */
        public Builder setConcurrentNum(int n) {
            this.concurrentNum = n;
            return this;
        }

        public Builder setDetect(boolean detect) {
            this.detect = detect;
            return this;
        }

        /**
         * Progress is reported at most once per this many milliseconds; 0 or a negative value
         * reports after every chunk read.
         */
        public Builder setDownloadProgressGapMs(int ms) {
            this.progressGapMs = ms;
            return this;
        }

        public Builder setCoreSize(int n) {
            this.coreSize = n;
            return this;
        }

        public Builder setDataReportListener(DownloadReportListener listener) {
            this.reportListener = listener;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
