/*
 * Manages the download and installation of one advertised app's APK. Work goes to the download
 * manager on background tasks, and button text and progress are pushed to registered
 * DownloadButton listeners on the main thread. User taps arrive in handleEvent, which chooses
 * start, pause or resume from the current status. Download callbacks then feed updateProgress,
 * checkAndStart or retryAfterFailure. A validated file leads to installApk, which launches the
 * installer and schedules a 3-second check that clears the pending-install flag and a 10-minute
 * check that marks the app installed or resets it. The status, installState and pendingInstall
 * fields are shared between these paths and the executor threads.
 */
package com.vivo.mobilead.download;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.provider.FileUriHelper;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache.file.FileCacheManager;
import com.vivo.mobilead.manager.AdStateManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.base.view.DownloadButton;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.StringUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AppDownloader {

    private String downloadUrl;
    private String packageName;
    private String appName;
    private String apkPath;
    /**
     * Id returned by DownloadManager.start. Pause and resume treat a value of 1 or below as
     * unknown and look the task up by URL and package instead.
     */
    private long downloadId;
    /**
     * Generated once in the constructor and passed to the reports, so events from one download
     * share an id.
     */
    private String traceId;

    /**
     * Download-manager status code of the last known state. The value 1 serves as idle: isIdle and
     * isDownloadFinished test for it, and it is set again after a give-up or before a fresh start.
     */
    private int status = 1;
    /**
     * Counts runs of timeoutTask. cancelDownload resets it to 0.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    private int source = 1;
    /**
     * Reported with the download start. handleEvent overwrites it with the tap type when it starts
     * or resumes.
     */
    private int eventType = 9;
    private AdModel adModel;
    /**
     * One-shot guards that keep repeated taps from queueing duplicate resume, pause or start
     * requests. resetWithStatus clears all three.
     */
    private final AtomicBoolean resumeRequested = new AtomicBoolean(false);
    private final AtomicBoolean pauseRequested = new AtomicBoolean(false);
    private final AtomicBoolean startRequested = new AtomicBoolean(false);
    /**
     * Guards that make the start, error and resume reports fire at most once per instance. Nothing
     * here resets them.
     */
    private volatile boolean startReported = false;
    private volatile boolean errorReported = false;
    private volatile boolean resumeReported = false;

    /**
     * Set once the installer has been launched, or at construction when a valid cached file
     * already exists. While it is set, onResume does not start an install by itself.
     */
    private boolean installLaunched = false;
    /**
     * Set by installApk. Cleared by onResume, cancelPendingInstall or the 3-second stop task; a
     * pause report is sent only while it is true.
     */
    private boolean pendingInstall = false;
    /**
     * Keeps the installed-state report to one send. handleDownloadStart clears it when a brand-new
     * task is enqueued.
     */
    private boolean installNotified = false;

    // 0 = not installed, 1 = installer launched, 2 = installed
    private int installState = 0;

    /**
     * Scheduled 15 seconds after each failure by retryAfterFailure.
     */
    private SafeRunnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // Runs one to four restart the download. On the fifth run the counter reaches 5, and
            // the task updates the buttons, toasts apkPath, returns to idle, cancels the task and
            // drops the listeners and the stored record.
            if (retryCount.incrementAndGet() > 4) {
                TaskExecutor.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (DownloadButton downloadListener : listeners) {
                            downloadListener.setInstallText(StringDecoder.decryptString(new byte[]{}, 175));
                        }
                        showToast(apkPath);
                    }
                });

                status = 1;
                cancelDownload();
                listeners.clear();

                DownloadRecordManager.getInstance().removeRecord(packageName);
            } else {
                restartDownload();
            }
        }
    };

    /**
     * Copy-on-write, so main-thread loops over the buttons are not disturbed by adds or removes
     * from other threads.
     */
    private final CopyOnWriteArrayList<DownloadButton> listeners = new CopyOnWriteArrayList<>();

    /**
     * Both delayed tasks are held in fields so the same instances can be passed to
     * TaskExecutor.cancel.
     */
    private final Runnable checkTask = new DelayedInstallCheckTask(this);

    private final Runnable pollTask = new DelayedStopTask(this);

    /**
     * A null model returns at once and leaves every field at its default, traceId included. A
     * valid cached file sets installLaunched, so a later onResume will not open the installer
     * automatically.
     */
    public AppDownloader(AdModel adModel) {
        if (adModel == null) {
            return;
        }
        this.adModel = adModel;
        AdInfo adInfo = adModel.getAdInfo();
        if (adInfo != null) {
            downloadUrl = adInfo.getDownloadUrl();
            appName = adInfo.getAppName();
            apkPath = adInfo.getApkPath();
            packageName = adInfo.getPackageName();
            long fileSize = adInfo.getFileSize();
            if (FileCacheManager.getInstance().hasValidCache(SdkManager.getInstance().getContext(), packageName, fileSize)) {
                installLaunched = true;
            }
        }
        traceId = StringUtils.generateTraceId();
    }

    /**
     * Runs enqueueDownload on the background executor instead of the calling thread.
     */
    public void restartDownload() {
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                enqueueDownload();
            }
        });
    }

    public void reportDownloadStart() {
        if (startReported) {
            return;
        }
        startReported = true;
        AdReporter.reportDownloadStart(adModel, eventType, source, traceId);
    }

    public void reportDownloadResume() {
        if (resumeReported) {
            return;
        }
        resumeReported = true;
        AdReporter.reportEvent(adModel, 1, -1, traceId);
    }

    /**
     * Skipped when the file is cached and the status is success. The resume report goes out at
     * once on the calling thread, before the background resume task has run.
     */
    public void resumeDownload() {
        if (isInstalledStatus(status)) {
            return;
        }
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    downloadId = DownloadUtils.findTaskId(downloadUrl, packageName);
                }
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        AdReporter.reportDownloadResume(adModel, eventType, traceId);
    }

    /**
     * findTaskId returns -1 when no task exists. In that case a new task is enqueued,
     * installNotified is cleared and an error toast is shown. Otherwise the existing task is
     * resumed and the status set to running, so the buttons show running text.
     */
    public void handleDownloadStart() {
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = DownloadUtils.findTaskId(downloadUrl, packageName);
                if (downloadId == -1) {
                    installNotified = false;
                    enqueueDownload();
                    TaskExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorToast(apkPath);
                        }
                    });
                } else {
                    resumeDownload();
                    resetWithStatus(Downloads.Impl.STATUS_RUNNING);
                }
            }
        });
    }

    /**
     * Reports a pause with 1, where the 3-second stop task reports 0.
     */
    public void cancelPendingInstall() {
        if (pendingInstall) {
            pendingInstall = false;
            TaskExecutor.cancel(pollTask);
            AdReporter.reportDownloadPause(adModel, 1);
        }
    }

    /**
     * Called when the host comes back to the foreground. If the package is now installed it is
     * marked installed. Otherwise a valid cached file whose installer was never launched triggers
     * installApk.
     */
    public void onResume() {
        pendingInstall = false;
        if (PackageUtils.isInstalled(SdkManager.getInstance().getContext(), packageName)) {
            markInstalled();
            return;
        }
        if (adModel != null && adModel.getAdInfo() != null) {
            if (FileCacheManager.getInstance().hasValidCache(SdkManager.getInstance().getContext(), packageName, adModel.getAdInfo().getFileSize())) {
                if (!installLaunched) {
                    installApk();
                }
            }
        }
    }

    /**
     * Run by the 10-minute check after an install launch. An installed package ends as success and
     * installed; anything else returns to idle through reset.
     */
    private void executeWithInstallCheck(Runnable task) {
        TaskExecutor.cancel(task);

        if (PackageUtils.isInstalled(SdkManager.getInstance().getContext(), packageName)) {
            status = Downloads.Impl.STATUS_SUCCESS;
            markInstalled();
        } else {
            status = 1;
            reset();
        }
    }

    /**
     * Builds the request, starts it, and registers this instance with DownloadReportListener so
     * the task's callbacks reach it. Any exception is swallowed, and downloadId then keeps its
     * previous value.
     */
    private void enqueueDownload() {
        try {
            ContentValues values = new ContentValues();
            values.put(XorDecoder.decode(new byte[]{}, 223), downloadUrl);

            values.put(XorDecoder.decode(new byte[]{}, 175), StringDecoder.decryptString(new byte[]{}, 213));

            values.put(XorDecoder.decode(new byte[]{}, 214), DownloadUtils.encodeName(packageName));

            values.put(StringDecoder.decryptString(new byte[]{}, 37), 3);

            values.put(StringDecoder.decryptString(new byte[]{}, 254), packageName);

            downloadId = DownloadManager.getInstance().start(values);
            DownloadReportListener.INSTANCE.register(downloadId, this);
        } catch (Exception ignored) {
        }
    }

    public void removeListener(DownloadButton listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * True for idle, paused or successful states. Running, pending and error states give false.
     */
    public boolean isDownloadFinished() {
        return status == 1
                || Downloads.Impl.isStatusPause(status)
                || Downloads.Impl.isStatusSuccess(status);
    }

    public void reportError(int code) {
        if (errorReported) {
            return;
        }
        errorReported = true;
        AdReporter.reportEvent(adModel, 0, code, traceId);
    }

    /**
     * Re-reads the status with DownloadUtils.queryStatus and maps it to a button state from 1 to
     * 8. A valid cached file wins first: installState 2 gives 7, 1 gives 6, anything else gives 4.
     * Without a cache, error gives 5, pause 2 and pending 8, and any other downloading state gives
     * 3. For example, a paused task with no cached file returns 2.
     */
    public int computeStatus() {
        status = DownloadUtils.queryStatus(packageName);
        if (adModel != null && adModel.getAdInfo() != null) {
            AdInfo adInfo = adModel.getAdInfo();
            boolean hasValidCache = FileCacheManager.getInstance().hasValidCache(SdkManager.getInstance().getContext(), packageName, adInfo.getFileSize());
            if (hasValidCache) {
                if (installState == 2) {
                    return 7;
                }
                if (installState == 1) {
                    return 6;
                }
                return 4;
            }
        }

        if (Downloads.Impl.isStatusSuccess(status)) {
            if (installState == 2) {
                return 7;
            }
            if (installState == 1) {
                return 6;
            }
            if (installState == 0) {
                return 4;
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if (status == Downloads.Impl.STATUS_PENDING) {
            return 8;
        } else if (Downloads.Impl.isDownloading(status)) {
            return 3;
        }
        return 1;
    }

    public boolean isIdle() {
        return status == 1;
    }

    public void pauseDownload() {
        if (isInstalledStatus(status)) {
            return;
        }
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    downloadId = DownloadUtils.findTaskId(downloadUrl, packageName);
                }
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    /**
     * Ignored while paused, so a late callback cannot overwrite a pause. When it does apply, it
     * reports the status on each call.
     */
    public void updateStatus(int newState) {
        if (Downloads.Impl.isStatusPause(status)) {
            return;
        }
        status = newState;

        TaskExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton downloadListener : listeners) {
                    downloadListener.setInstallText(StringDecoder.decryptString(new byte[]{}, 6));
                }
            }
        });
        AdReporter.reportStatus(adModel, traceId);
    }

    /**
     * The stop task runs after 3000 ms, and the install check after 1000 × 60 × 10 = 600000 ms,
     * which is ten minutes.
     */
    private void scheduleChecks() {
        TaskExecutor.executeDelayed(pollTask, 1000 * 3L);
        TaskExecutor.executeDelayed(checkTask, 1000 * 60L * 10);
    }

    /**
     * Marks the download successful, updates the buttons, reports the install start and sets
     * installState to 1 before launching. installLaunched is set last, so an exception anywhere
     * earlier leaves it false and a later onResume can try again.
     */
    public void installApk() {
        try {
            status = Downloads.Impl.STATUS_SUCCESS;
            final String apkPath = DownloadUtils.getFilePath(SdkManager.getInstance().getContext(), packageName);
            TaskExecutor.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (DownloadButton downloadListener : listeners) {
                        downloadListener.setInstallText(XorDecoder.decode(new byte[]{}, 163));
                    }
                }
            });
            AdReporter.reportInstallStart(adModel);
            installState = 1;
            pendingInstall = true;
            // From API 24 onward the installer is given a content URI through the file provider;
            // older versions get a file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                launchInstaller(SdkManager.getInstance().getContext(), apkPath);
            } else {
                openDownloadedFile(SdkManager.getInstance().getContext(), apkPath);
            }
            scheduleChecks();
            installLaunched = true;
        } catch (Exception ignored) {
        }
    }

    /**
     * Called by the 3-second stop task. It sends the pause report with 0 only if the install is
     * still pending.
     */
    private void cancelDelayedStop(DelayedStopTask task) {
        TaskExecutor.cancel(task);
        if (!pendingInstall) {
            return;
        }
        pendingInstall = false;
        AdReporter.reportDownloadPause(adModel, 0);
    }

    /**
     * Sends the installed report once, sets installState to 2, then drops all listeners and the
     * stored record for the package.
     */
    private void markInstalled() {
        TaskExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton downloadListener : listeners) {
                    downloadListener.setInstallText(StringDecoder.decryptString(new byte[]{}, 164));
                }
            }
        });
        if (!installNotified) {
            installNotified = true;
            AdReporter.reportState(adModel, 1);
        }
        this.installState = 2;
        listeners.clear();
        DownloadRecordManager.getInstance().removeRecord(packageName);
    }

    /**
     * The provider authority is the host's package name followed by a fixed suffix. The read grant
     * lets the installer open the content URI, and NEW_TASK is needed because the context need not
     * be an Activity.
     */
    public void launchInstaller(Context context, String path) {
        Uri uri = FileUriHelper.getUriForFile(context,
                context.getPackageName() + StringDecoder.decryptString(new byte[]{}, 238),
                new File(path));

        final Intent intent = new Intent(XorDecoder.decode(new byte[]{}, 174)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .setDataAndType(uri, XorDecoder.decode(new byte[]{}, 184));

        context.startActivity(intent);
    }

    /**
     * Clears the three one-shot guards so the next tap can act again, then sets running or paused
     * text depending on the new status.
     */
    public void resetWithStatus(final int newStatus) {
        startRequested.set(false);
        resumeRequested.set(false);
        pauseRequested.set(false);
        this.status = newStatus;
        TaskExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (newStatus == Downloads.Impl.STATUS_RUNNING) {
                    for (DownloadButton downloadListener : listeners) {
                        downloadListener.setInstallText(StringDecoder.decryptString(new byte[]{}, 236));
                    }
                } else if (Downloads.Impl.isStatusPause(status)) {
                    for (DownloadButton downloadListener : listeners) {
                        downloadListener.setInstallText(XorDecoder.decode(new byte[]{}, 235));
                    }
                }
            }
        });
    }

    /**
     * Paused resumes, downloading pauses unless the type is 14, and error only updates the button
     * text. Any other state starts a download once. The type is stored as eventType for the
     * reports, and source is stored only on a start.
     */
    public void handleEvent(int type, int source) {
        if (Downloads.Impl.isStatusPause(status)) {
            if (!resumeRequested.get()) {
                resumeRequested.set(true);
                eventType = type;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            if (type != 14 && !pauseRequested.get()) {
                pauseRequested.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            TaskExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (DownloadButton downloadListener : listeners) {
                        downloadListener.setInstallText(StringDecoder.decryptString(new byte[]{}, 18));
                    }
                }
            });
        } else if (!startRequested.get()) {
            // Status goes back to idle before the start lookup runs.
            status = 1;
            startRequested.set(true);
            eventType = type;
            handleDownloadStart();
            this.source = source;
        }
    }

    /**
     * Used below API 24, where the installer is opened with a file-scheme URI built from the path.
     */
    private void openDownloadedFile(Context context, String filePath) {
        Intent intent = new Intent(StringDecoder.decryptString(new byte[]{}, 50));
        intent.setDataAndType(Uri.parse(StringDecoder.decryptString(new byte[]{}, 173) + filePath), StringDecoder.decryptString(new byte[]{}, 209));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Nothing is shown when the text is empty or no context is available.
     */
    public void showToast(String reason) {
        final Context context = SdkManager.getInstance().getContext();
        if (TextUtils.isEmpty(reason) || context == null) {
            return;
        }
        Toast.makeText(context, reason + StringDecoder.decryptString(new byte[]{}, 218), Toast.LENGTH_SHORT).show();
    }

    public void showErrorToast(String message) {
        final Context context = SdkManager.getInstance().getContext();
        if (TextUtils.isEmpty(message) || context == null) {
            return;
        }
        Toast.makeText(context, XorDecoder.decode(new byte[]{}, 27) + message, Toast.LENGTH_SHORT).show();
    }


    /**
     * A null or already registered button is ignored.
     */
    public void addListener(DownloadButton listener) {
        if (listener == null) {
            return;
        }
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Resets the retry counter, cancels the task on a worker thread and resets the notification on
     * the main thread.
     */
    public void cancelDownload() {
        retryCount.set(0);
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        TaskExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadNotifier.getInstance().reset();
            }
        });
    }

    /**
     * Buttons whose text differs from one fixed value are given the downloading text. The
     * percentage is progress × 100 / total, for example 512 of 2048 bytes gives 25. A total of
     * zero or less skips the notifier, which avoids dividing by zero.
     */
    public void updateProgress(final long downloadProgress, final long downloadTotal) {
        TaskExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {

                for (DownloadButton listener : listeners) {
                    String text = listener.getText().toString();
                    if (!StringDecoder.decryptString(new byte[]{}, 88).equals(text)) {
                        listener.setInstallText(XorDecoder.decode(new byte[]{}, 255));
                    }
                }

                if (downloadTotal <= 0) {
                    return;
                }

                long percent = downloadProgress * 100L / downloadTotal;
                DownloadNotifier.getInstance().showProgress(percent, appName, packageName);
            }
        });
    }

    /**
     * Called when a download completes. The file at path must pass the size check and be stored in
     * the cache; if either step fails, the failure path runs with an HTTP data error and the call
     * returns false. With no model or ad info both checks are skipped. The installer opens only
     * when AdStateManager is enabled, and the finished task is cancelled either way.
     */
    public boolean checkAndStart(int newStatus, String path) {
        if (adModel != null) {
            AdInfo adInfo = adModel.getAdInfo();
            if (adInfo != null) {
                long fileSize = adInfo.getFileSize();
                boolean fileValid = FileCacheManager.getInstance().validateCacheFile(SdkManager.getInstance().getContext(), path, fileSize);
                if (!fileValid) {
                    retryAfterFailure(Downloads.Impl.STATUS_HTTP_DATA_ERROR);
                    return false;
                }
                boolean cached = FileCacheManager.getInstance().putCache(SdkManager.getInstance().getContext(), packageName, fileSize);
                if (!cached) {
                    retryAfterFailure(Downloads.Impl.STATUS_HTTP_DATA_ERROR);
                    return false;
                }
            }
        }

        this.status = newStatus;
        if (AdStateManager.getInstance().isEnabled()) {
            installApk();
        }
        cancelDownload();
        return true;
    }

    /**
     * Sets the failure status, updates the buttons, resets the notification, cancels the package's
     * tasks and schedules timeoutTask to run after 15 seconds.
     */
    public void retryAfterFailure(final int newStatus) {
        this.status = newStatus;
        TaskExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton downloadListener : listeners) {
                    downloadListener.setInstallText(StringDecoder.decryptString(new byte[]{}, 103));
                }
                DownloadNotifier.getInstance().reset();
            }
        });
        DownloadUtils.cancelTasks(packageName);
        TaskExecutor.schedule(timeoutTask, 1000 * 15L);
    }

    /**
     * Returns installState to 0, reports state 0, and drops the listeners and the stored record.
     */
    private void reset() {
        installState = 0;
        TaskExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton downloadListener : listeners) {
                    downloadListener.setInstallText(StringDecoder.decryptString(new byte[]{}, 59));
                }
            }
        });
        AdReporter.reportState(adModel, 0);
        listeners.clear();
        DownloadRecordManager.getInstance().removeRecord(packageName);
    }

    /**
     * True only when a valid cached file exists and the given state is success. Without a model it
     * is always false.
     */
    public boolean isInstalledStatus(int state) {
        boolean hasValidCache = false;
        if (adModel != null && adModel.getAdInfo() != null) {
            hasValidCache = FileCacheManager.getInstance().hasValidCache(SdkManager.getInstance().getContext(), packageName, adModel.getAdInfo().getFileSize());
        }
        return hasValidCache && Downloads.Impl.isStatusSuccess(state);
    }

    /**
     * Refreshes the URL, name and APK path from a new model. packageName is left unchanged, so
     * cache, record and task lookups stay keyed to the original package.
     */
    public void updateAdModel(AdModel adModel) {
        if (adModel == null || adModel.getAdInfo() == null) {
            return;
        }
        this.adModel = adModel;
        AdInfo adInfo = adModel.getAdInfo();
        this.downloadUrl = adInfo.getDownloadUrl();
        this.appName = adInfo.getAppName();
        this.apkPath = adInfo.getApkPath();
    }

    /**
     * Holds the downloader weakly so a pending delayed task does not keep it alive. The task
     * passes itself along so that it is the instance cancelled.
     */
    public static class DelayedStopTask extends SafeRunnable {
        private WeakReference<AppDownloader> weakDownloader;

        public DelayedStopTask(AppDownloader appDownloader) {
            this.weakDownloader = new WeakReference<>(appDownloader);
        }

        @Override
        public void safelyRun() {
            AppDownloader appDownloader = weakDownloader.get();
            if (appDownloader != null) {
                appDownloader.cancelDelayedStop(this);
            }
        }
    }

    /**
     * Weak holder for the 10-minute install check. If the downloader has already been collected,
     * nothing happens.
     */
    public static class DelayedInstallCheckTask extends SafeRunnable {
        private WeakReference<AppDownloader> weakDownloader;

        public DelayedInstallCheckTask(AppDownloader appDownloader) {
            this.weakDownloader = new WeakReference<>(appDownloader);
        }

        @Override
        public void safelyRun() {
            AppDownloader appDownloader = weakDownloader.get();
            if (appDownloader != null) {
                appDownloader.executeWithInstallCheck(this);
            }
        }
    }

}
