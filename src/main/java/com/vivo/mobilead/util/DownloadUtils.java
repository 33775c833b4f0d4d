/*
 * Routes an app ad click either to AdJumper, which opens the installed app, or to a download run
 * by AppDownloader. DownloadRecordManager keeps one AppDownloader per package, so repeated clicks
 * act on the same download.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.download.AppDownloader;
import com.vivo.mobilead.download.DownloadRecordManager;
import com.vivo.mobilead.model.AdConfig;

/** Starts the download of an ad's app, or opens the app when it is installed. */
public class DownloadUtils {
    /** Results: the download started, or the installed app was opened. */
    public static final int RESULT_DOWNLOAD = 0;
    public static final int RESULT_OPENED = 1;

    /** Whether the ad's app can be downloaded: it has a package and a download URL. */
    public static boolean isDownloadable(AdModel adModel) {
        AdInfo info = adModel == null ? null : adModel.getAdInfo();
        return info != null && !TextUtils.isEmpty(info.getPackageName()) && !TextUtils.isEmpty(info.getDownloadUrl());
    }

    /** As {@link #startDownload}, for a click that came from the given place. */
    public static int startDownloadFrom(Context context, AdModel adModel, int from, AdConfig adConfig) {
        // from is not used; the call behaves exactly like startDownload.
        return startDownload(context, adModel, adConfig);
    }

    public static int startDownload(Context context, AdModel adModel, AdConfig adConfig) {
        // adModel and its AdInfo must be non-null; isDownloadable checks both and can be called
        // first.
        String packageName = adModel.getAdInfo().getPackageName();
        // An installed package takes precedence over any download record, so an existing download
        // is not resumed once the app is present.
        if (PackageUtils.isInstalled(context, packageName)) {
            AdJumper.open(context, adModel, adConfig);
            return RESULT_OPENED;
        }
        AppDownloader downloader = DownloadRecordManager.getInstance().getRecord(packageName);
        // The first click for a package creates and stores the downloader, and later clicks get
        // the same instance. The key is the package name, not the ad.
        if (downloader == null) {
            downloader = new AppDownloader(adModel);
            DownloadRecordManager.getInstance().putRecord(packageName, downloader);
        }
        // Called on both new and reused downloaders; how a repeated start behaves is decided
        // inside AppDownloader.
        downloader.handleDownloadStart();
        return RESULT_DOWNLOAD;
    }
}
