/*
 * A process-wide singleton. init stores the config and makes a fixed thread pool once; start
 * registers a DownloadInfo under a new id and either queues it or marks it paused. Each queued run
 * sets PENDING and hands fetch to the pool, and fetch streams the URI into the file only while the
 * download stays RUNNING and still owns its run token. pause, cancel and resume change the status
 * or the token from any thread, and the worker checks both before each chunk. Every status change
 * goes through setStatus, which stamps lastMod and tells the report listener.
 */
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The download engine: start() records a download from its values (Downloads.Impl columns: uri, file name,
 * hint) and, when auto start is on or on resume(), fetches the URI into the file on a worker, resuming from
 * the bytes already there, telling the report listener its progress every progress gap. pause/cancel stop it;
 * queryDownloads lists the downloads.
 */
public final class DownloadManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final DownloadManager INSTANCE = new DownloadManager();
    /**
     * Insertion order is start order, and queryDownloads returns results in that order; every
     * access synchronizes on this map.
     */
    private final Map<Long, DownloadInfo> downloads = new LinkedHashMap<>();
    /**
     * Ids start at 1 and only grow, so the -1 that start returns on failure never matches a real
     * download.
     */
    private final AtomicLong nextId = new AtomicLong(1);
    /**
     * Maps each download to the token of its latest fetch, with identity keys. A worker whose
     * token has been replaced or removed stops at its next chunk.
     */
    private final Map<DownloadInfo, Object> runs = Collections.synchronizedMap(new IdentityHashMap<DownloadInfo, Object>());
    private volatile DownloadConfig config;
    /**
     * Created only by the first init and guarded by init's lock.
     */
    private ExecutorService executor;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(DownloadConfig config) {
        this.config = config;
        if (executor == null) {
            // Later init calls replace the config but keep the pool, so a new concurrentNum does
            // not resize it; 0 or negative values give one thread.
            executor = Executors.newFixedThreadPool(Math.max(1, config.concurrentNum));
        }
    }

    public boolean isInit() {
        return config != null;
    }

    public long start(ContentValues values) {
        // Before init, or with null values, nothing is recorded and -1 is returned.
        if (config == null || values == null) {
            return -1;
        }
        long id = nextId.getAndIncrement();
        DownloadInfo info = new DownloadInfo(id, values);
        // A missing name gets a default path in the configured folder, e.g. folder "dl" and id 3
        // give "dl/download_3".
        if (TextUtils.isEmpty(info.fileName)) {
            info.fileName = new File(config.downloadDir, "download_" + id).getPath();
        }
        synchronized (downloads) {
            downloads.put(id, info);
        }
        // Without auto start the download waits in PAUSED_BY_APP until resume is called.
        if (config.autoStartDownload) {
            run(info);
        } else {
            setStatus(info, Downloads.Impl.STATUS_PAUSED_BY_APP);
        }
        return id;
    }

    public void pause(long id) {
        DownloadInfo info = get(id);
        // Any status outside 200–299 becomes PAUSED_BY_APP, errors included. A running worker sees
        // this before its next chunk and returns, leaving the partial file for a later resume.
        if (info != null && !Downloads.Impl.isStatusSuccess(info.status)) {
            setStatus(info, Downloads.Impl.STATUS_PAUSED_BY_APP);
        }
    }

    public void resume(long id) {
        DownloadInfo info = get(id);
        // Only paused (193–196) or error (400–599) downloads restart, so a pending or running one
        // is never queued twice. The new fetch continues from the file's current length.
        if (info != null && (Downloads.Impl.isStatusPause(info.status) || Downloads.Impl.isStatusError(info.status))) {
            run(info);
        }
    }

    public void cancel(long id) {
        DownloadInfo info;
        synchronized (downloads) {
            // Removed first, so later pause, resume or query calls no longer see it.
            info = downloads.remove(id);
        }
        if (info != null) {
            // Removing the token and setting CANCELED each stop a running worker at its next
            // check; the file is then deleted, and the delete result is ignored.
            runs.remove(info);
            setStatus(info, Downloads.Impl.STATUS_CANCELED);
            if (info.fileName != null) {
                new File(info.fileName).delete();
            }
        }
    }

    /**
     * Downloads whose values hold every selection argument (selection itself is not parsed); all when
     * selectionArgs is null.
     */
    public List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String sortOrder) {
        List<DownloadInfo> out = new ArrayList<>();
        synchronized (downloads) {
            for (DownloadInfo info : downloads.values()) {
                boolean match = true;
                // Each argument must equal some stored value, e.g. {"a.apk"} matches a download
                // whose file name value is "a.apk"; results follow start order.
                if (selectionArgs != null) {
                    for (String arg : selectionArgs) {
                        if (!info.hasValue(arg)) {
                            match = false;
                            break;
                        }
                    }
                }
                if (match) {
                    out.add(info);
                }
            }
        }
        return out;
    }

    private DownloadInfo get(long id) {
        // The lock is needed because LinkedHashMap is not thread-safe and start, cancel and
        // queries run on other threads.
        synchronized (downloads) {
            return downloads.get(id);
        }
    }

    private void setStatus(DownloadInfo info, int status) {
        info.status = status;
        info.lastMod = System.currentTimeMillis();
        // The listener is read from the current config each time and called on whichever thread
        // changed the status, often a pool worker.
        DownloadReportListener listener = config == null ? null : config.reportListener;
        if (listener != null) {
            listener.onStatusChanged(info);
        }
    }

    private void run(final DownloadInfo info) {
        // PENDING is set before queuing so that fetch's first check passes; a pause before the
        // worker starts turns it into PAUSED_BY_APP, and the queued fetch then returns without
        // doing anything.
        setStatus(info, Downloads.Impl.STATUS_PENDING);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fetch(info);
            }
        });
    }

    private void fetch(DownloadInfo info) {
        // Any status other than PENDING means the run was paused, cancelled or already taken by
        // another worker.
        if (info.status != Downloads.Impl.STATUS_PENDING) {
            return;
        }
        Object token = new Object();
        // A new token per run replaces the previous one, so an older worker for the same download
        // stops at its next check.
        runs.put(info, token);
        setStatus(info, Downloads.Impl.STATUS_RUNNING);
        HttpURLConnection conn = null;
        File file = new File(info.fileName);
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // The bytes already on disk decide the Range header, e.g. 1000 bytes send
            // "bytes=1000-".
            long have = file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(info.getUri()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (have > 0) {
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = conn.getResponseCode();
            // A 206 appends to the file; a 200 carries the whole body, so the file is rewritten
            // from the start even if it held bytes.
            boolean partial = code == HttpURLConnection.HTTP_PARTIAL;
            if (code != HttpURLConnection.HTTP_OK && !partial) {
                // HTTP codes from 400 to 599 are stored as the status itself (404 stays 404, which
                // isStatusError accepts); any other code, e.g. 304, becomes 495.
                setStatus(info, code >= 400 && code < 600 ? code : Downloads.Impl.STATUS_HTTP_DATA_ERROR);
                return;
            }
            long done = partial ? have : 0;
            long length = conn.getContentLengthLong();
            // For example, 1000 bytes on disk plus a Content-Length of 500 on a 206 give a total
            // of 1500; an unknown length gives -1.
            long total = length < 0 ? -1 : done + length;
            // Starting at 0 makes the first chunk always report progress.
            long reportedAt = 0;
            try (InputStream in = conn.getInputStream();
                 OutputStream out = partial ? new FileOutputStream(file, true) : new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    // Checked before each chunk is written. A pause, cancel or newer run returns
                    // without marking success; try-with-resources closes the stream and the file,
                    // and finally disconnects.
                    if (info.status != Downloads.Impl.STATUS_RUNNING || runs.get(info) != token) {
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    DownloadReportListener listener = config.reportListener;
                    // With a 1000 ms gap, progress is reported at most once a second, so the last
                    // byte count may never be reported; completion is signalled by SUCCESS.
                    if (listener != null && System.currentTimeMillis() - reportedAt >= config.progressGapMs) {
                        reportedAt = System.currentTimeMillis();
                        listener.onProgress(info, done, total);
                    }
                }
            }
            setStatus(info, Downloads.Impl.STATUS_SUCCESS);
        } catch (Exception e) {
            // Errors after a pause, cancel or newer run are ignored so they do not overwrite those
            // states. Other failures, such as timeouts, a bad URL or a non-HTTP scheme failing the
            // cast, become UNKNOWN_ERROR.
            if (info.status == Downloads.Impl.STATUS_RUNNING && runs.get(info) == token) {
                setStatus(info, Downloads.Impl.STATUS_UNKNOWN_ERROR);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
