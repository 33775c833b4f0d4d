/*
 * Static helpers around the com.vivo.ic download manager. initDownload sets it up with one
 * download at a time and progress every 500 ms, then pauses existing tasks and removes stale ones.
 * File names are Base64-encoded by encodeName and placed under the cache directory, or under
 * external storage below Android N; findTaskId matches tasks against that encoded hint. Status
 * helpers query the Downloads provider and map its codes to a small set of ints. Cleanup helpers
 * cancel tasks and delete both a task's file and the file named by adding a suffix to it. Almost
 * every method catches exceptions and returns a default.
 */
package com.vivo.mobilead.download;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache.file.FileCacheManager;
import com.vivo.mobilead.manager.SdkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadUtils {
    /**
     * Returns "" for a null context or an empty name. Below API N the path is moved to external
     * storage; if that lookup throws, the cache-directory path built first is returned.
     */
    public static String getFilePath(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }

        String path = context.getCacheDir() + XorDecoder.decryptString(new byte[]{}, 120) + encodeName(fileName);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                path = Environment.getExternalStorageDirectory().getPath() + XorDecoder.decryptString(new byte[]{}, 199) + XorDecoder.decryptString(new byte[]{}, 228) + encodeName(fileName);

            } catch (Exception e) {

            }
        }
        return path;
    }

    /**
     * The order matters: BaseLib and the notifier are set up first, then DownloadManager.init,
     * which pauseAll and cleanExpired need before they query tasks. cleanExpired gets the
     * SdkManager context, not this parameter. Any exception silently skips every later step.
     */
    public static void initDownload(Context context) {
        try {
            // 初始化下载
            BaseLib.init(context, StringDecoder.decryptString(new byte[]{}, 165));
            DownloadNotifier.getInstance().init(context);
            String cacheDir = context.getCacheDir() + StringDecoder.decryptString(new byte[]{}, 194);
            // Auto-start is off and pauseAll follows, so tasks left over from earlier do not start
            // running when initialisation finishes.
            DownloadConfig config = new DownloadConfig.Builder(cacheDir).setAllowDownloadInMobile(true)
                    .setAutoStartDownload(false).setConcurrentNum(1).setDetect(true).setDownloadProgressGapMs(500).setCoreSize(3).setDataReportListener(DownloadReportListener.INSTANCE).build();
            DownloadManager.getInstance().init(config);
            pauseAll();
            cleanExpired(SdkManager.getInstance().getContext());
            FileCacheManager.getInstance().initCache(context);
        } catch (Exception e) {

        }
    }

    /**
     * Base64-encodes the name's bytes in the platform default charset; NO_WRAP keeps line breaks
     * out of the file name, and a suffix is then added. For example, "ab" becomes "YWI=" plus the
     * suffix. If name is null or encoding throws, the starting value assigned first is returned.
     */
    public static String encodeName(String name) {
        String result = StringDecoder.decryptString(new byte[]{}, 112);
        try {
            result = new String(Base64.encode(name.getBytes(), Base64.NO_WRAP), StringDecoder.decryptString(new byte[]{}, 158));
            result += XorDecoder.decryptString(new byte[]{}, 70);
        } catch(Exception e) {

        }
        return result;
    }

    /**
     * Returns column 0 of the first matching row. It returns 1 when the cursor is null or empty or
     * when the query throws. The finally block closes the cursor even after the early return.
     */
    public static int queryStatus(String fileName) {
        String[] bytesAndStatus = new String[]{};
        Cursor cursor = null;
        try {
            cursor = SdkManager.getInstance().getContext().getContentResolver().query(Downloads.Impl.CONTENT_URI, bytesAndStatus, XorDecoder.decryptString(new byte[]{}, 50), new String[]{fileName}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch(Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 1;
    }

    /**
     * apkSize is compared in KB (file.length() / 1024, integer division) and must lie strictly
     * within 10 KB. For apkSize 2048, files of 2039 to 2057 KB pass. A missing file fails the
     * exists check.
     */
    public static boolean isApkDownloaded(Context context, String fileName, long apkSize) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return false;
        }
        String path = getFilePath(context, fileName);
        File file = new File(path);
        long fileSizeKb = file.length() / 1024;
        if(file.exists()) {
            if(fileSizeKb > apkSize - 10 && fileSizeKb < apkSize + 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks run in this order, so a status matching several predicates gets the first code:
     * success 4, error 5, pause 2, pending 8, downloading 3, anything else 1.
     */
    public static int mapStatus(int status) {
        if(Downloads.Impl.isStatusSuccess(status)) {
            return 4;
        } else if(Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if(Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if(status == Downloads.Impl.STATUS_PENDING) {
            return 8;
        } else if(Downloads.Impl.isDownloading(status)) {
            return 3;
        }
        return 1;
    }

    /**
     * Null selection queries every task. If one pause throws, the loop stops and the remaining
     * tasks stay as they were.
     */
    public static void pauseAll() {
        try {
            List<DownloadInfo> downloadInfoList = DownloadManager.getInstance().queryDownloads(null, null, null);
            if(downloadInfoList != null && downloadInfoList.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfoList) {
                    DownloadManager.getInstance().pause(downloadInfo.getId());
                }
            }
        }catch (Exception e) {

        }
    }

    /**
     * Same location rules as getFilePath, but the name is used as given, without encodeName.
     */
    public static String getFilePathByName(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return "";
        }
        String path = context.getCacheDir() + XorDecoder.decryptString(new byte[]{}, 16) + name;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                path = Environment.getExternalStorageDirectory().getPath() + StringDecoder.decryptString(new byte[]{}, 237) + XorDecoder.decryptString(new byte[]{}, 125) + name;
            } catch (Exception e) {

            }
        }
        return path;
    }

    /**
     * Tasks whose last change is more than 48 hours old (48 * 3600 * 1000 = 172,800,000 ms, which
     * fits in an int) are cancelled, and their file and suffixed file are deleted. The file names
     * of all other tasks are kept for the directory sweep below.
     */
    public static void cleanExpired(Context context) {
        try {
            List<DownloadInfo> downloadInfoList = DownloadManager.getInstance().queryDownloads(null, null, null);
            if(downloadInfoList != null && downloadInfoList.size() > 0) {
                List<String> downloadFileList = new ArrayList<String>();
                for (DownloadInfo downloadInfo : downloadInfoList) {
                    if (System.currentTimeMillis() - downloadInfo.getLastMod() > 48 * 3600 * 1000) {
                        DownloadManager.getInstance().cancel(downloadInfo.getId());
                        deleteFile(downloadInfo.getFileName() + XorDecoder.decryptString(new byte[]{}, 111));
                        deleteFile(downloadInfo.getFileName());
                    } else {
                        downloadFileList.add(downloadInfo.getFileName());
                    }
                }
                // The sweep runs only inside the non-empty task list check, so when there are no
                // tasks at all, no files in the directory are deleted.
                if(context != null) {
                    // 删除下载目录中不属于现有下载任务的文件
                    File dir = new File(context.getCacheDir() + StringDecoder.decryptString(new byte[]{}, 105));
                    File[] files = dir.listFiles();
                    if(files != null && files.length > 0) {
                        for (File file : files) {
                            boolean isDownloading = false;
                            String path = file.getAbsolutePath();
                            for (String apk : downloadFileList) {
                                if (!TextUtils.isEmpty(apk)) {
                                    // A file is kept only when its absolute path equals a kept
                                    // task's file name, with or without the suffix, so a task name
                                    // that is not an absolute path never protects its file.
                                    if (apk.equals(path) || (apk + XorDecoder.decryptString(new byte[]{}, 44)).equals(path)) {
                                        isDownloading = true;
                                        break;
                                    }
                                }
                            }
                            if (!isDownloading) {
                                file.delete();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same ±10 KB rule as isApkDownloaded, but fileName is a full path here and the context is
     * only null-checked.
     */
    public static boolean isFileSizeMatch(Context context, String fileName, long apkSize) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return false;
        }
        File file = new File(fileName);
        if (file.exists()) {
            long downloadedSize = file.length() / 1024;
            if (downloadedSize > apkSize - 10 && downloadedSize < apkSize + 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * The boolean result of delete is ignored, so a file that cannot be removed fails silently.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            file.delete();
        }catch (Exception e) {

        }
    }

    public static void cancelTasks(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        try {
            // Every task matched by the selection with id as its argument is cancelled, and both
            // its file and its suffixed file are deleted.
            List<DownloadInfo> downloadInfoList = DownloadManager.getInstance().queryDownloads(StringDecoder.decryptString(new byte[]{}, 183), new String[]{id}, null);
            if(downloadInfoList != null && downloadInfoList.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfoList) {
                    DownloadManager.getInstance().cancel(downloadInfo.getId());
                    deleteFile(downloadInfo.getFileName() + XorDecoder.decryptString(new byte[]{}, 103));
                    deleteFile(downloadInfo.getFileName());
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns -1 for an empty id, when no task matches, or when the query throws. A task matches
     * when its hint equals encodeName(name), with or without the extra suffix, and the first match
     * wins.
     */
    public static long findTaskId(String id, String name) {
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        try {
            List<DownloadInfo> downloadInfoList = DownloadManager.getInstance().queryDownloads(null, new String[]{id}, null);
            if(downloadInfoList != null && downloadInfoList.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfoList) {
                    if(encodeName(name).equals(downloadInfo.getHint()) || (encodeName(name) + XorDecoder.decryptString(new byte[]{}, 65)).equals(downloadInfo.getHint())) {
                        return downloadInfo.getId();
                    }
                }
            }
        }catch (Exception e) {

        }
        return -1;
    }

}
