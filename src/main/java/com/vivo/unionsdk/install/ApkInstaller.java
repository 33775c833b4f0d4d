/*
 * Downloads a plugin APK from the request's URL into the app's files directory, checks it, and
 * loads it. downloadAndInstall writes the stream to disk and passes the file to install. On a
 * nonzero result it deletes the plugin, and it reports the outcome of the copy and install to
 * StabilityReporter. verifyAndInstall loads the file only if its metadata carries a nonzero
 * version code and its digest matches the request's signature, then hands an UpdateInfo to
 * PluginLoader.
 */
package com.vivo.unionsdk.install;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.module.update.check.model.InstallRequest;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

public class ApkInstaller {

    /**
     * Entry point for an APK already on disk; returns the status codes documented on
     * verifyAndInstall.
     */
    public static int install(Context context, String apkPath, InstallRequest installRequest) {
        return verifyAndInstall(context, apkPath, installRequest);
    }

    public static void downloadAndInstall(final Context context, final InstallRequest installRequest) {
        // A null request returns before any download starts, so nothing is reported.
        if (installRequest == null) {
            LOG.d(StringDecoder.decode(new byte[] {}, 57), StringDecoder.decode(new byte[] {}, 147));
            return;
        }
        LOG.d(StringDecoder.decode(new byte[] {}, 180), XorDecoder.decode(new byte[] {}, 22) + installRequest.packageName);
        DataLoader.load(installRequest.downloadUrl, 1, null, new DataLoadCallback() {
            @Override
            public void onDataLoaded(InputStream inputStream) {
                UpdateInfo updateInfo = new UpdateInfo();
                // status first holds the request's version code and is overwritten with the
                // install result below, so currVerCode must be taken from it here for the report
                // to carry the version.
                int status = installRequest.versionCode;
                updateInfo.versionCode = status;
                updateInfo.name = installRequest.packageName;
                updateInfo.type = -1;
                String currVerCode = String.valueOf(status);
                StabilityReporter.recordPluginVersion(context, String.valueOf(updateInfo.versionCode));
                // The file is named after the package, so a later download for the same package
                // writes to the same path.
                String apkPath = context.getFilesDir().getAbsolutePath() + XorDecoder.decode(new byte[] {}, 205) + installRequest.packageName;
                File file = new File(apkPath);
                if (FileUtils.copyToFile(inputStream, file, false)) {
                    status = ApkInstaller.install(context, apkPath, installRequest);
                    if (status != 0) {
                        LOG.e(StringDecoder.decode(new byte[] {}, 149), XorDecoder.decode(new byte[] {}, 160));
                        try {
                            // A nonzero result removes what PluginLoader holds for this name and
                            // version; an exception here is only logged, so the result is still
                            // reported.
                            PluginLoader.deletePlugin(context, updateInfo);
                        } catch (Exception e) {
                            LOG.e(XorDecoder.decode(new byte[] {}, 63), StringDecoder.decode(new byte[] {}, 42));
                        }
                        // A failed install is reported as outcome 1 with its step code, for
                        // example 4 when the digest did not match.
                        StabilityReporter.reportInstallResult(context, 1, status, currVerCode);
                    } else {
                        LOG.d(XorDecoder.decode(new byte[] {}, 53), XorDecoder.decode(new byte[] {}, 59));
                        StabilityReporter.reportInstallResult(context, 0, status, currVerCode);
                    }
                    return;
                }
                // Reached only when copying the stream to the file fails; it is reported with code
                // 1, which verifyAndInstall never returns, so this case stays distinct from
                // install failures.
                StabilityReporter.reportInstallResult(context, 1, 1, currVerCode);
                LOG.e(StringDecoder.decode(new byte[] {}, 67), XorDecoder.decode(new byte[] {}, 18));
            }

            @Override
            public void onDataLoadFailed(LoadError loadError) {
                // A failed download is only logged, and no result is reported.
                LOG.e(StringDecoder.decode(new byte[] {}, 19), XorDecoder.decode(new byte[] {}, 251));
            }
        }, null);
    }

    // Returns 0 on success, -1 for missing arguments, 2..5 for the step that failed.
    private static int verifyAndInstall(Context context, String apkPath, InstallRequest installRequest) {
        if (context == null || installRequest == null) {
            LOG.d(StringDecoder.decode(new byte[] {}, 169), XorDecoder.decode(new byte[] {}, 45));
            return -1;
        }
        int metaVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_META_DATA);
            if (packageInfo == null) {
                LOG.d(StringDecoder.decode(new byte[] {}, 201), XorDecoder.decode(new byte[] {}, 35));
                // getPackageArchiveInfo returns null when the file cannot be parsed as a package,
                // which gives 3.
                return 3;
            }
            // If the metaData bundle is null this throws; the catch leaves metaVersionCode at 0,
            // so the method returns 2 instead of failing.
            Object verCode = packageInfo.applicationInfo.metaData.get(StringDecoder.decode(new byte[] {}, 33));
            if (verCode != null) {
                // A value that cannot be parsed falls back to 0 and is rejected the same way as a
                // missing key.
                metaVersionCode = Helpers.stringToInt(verCode.toString(), 0);
            }
        } catch (Exception ex) {
            LOG.e(XorDecoder.decode(new byte[] {}, 252), XorDecoder.decode(new byte[] {}, 12), ex);
        }
        if (metaVersionCode == 0) {
            LOG.e(XorDecoder.decode(new byte[] {}, 33), XorDecoder.decode(new byte[] {}, 138));
            return 2;
        }
        File file = new File(apkPath);
        String digest = FileUtils.digest(file, StringDecoder.decode(new byte[] {}, 117));
        // The signature and the computed digest must both be non-empty and equal ignoring case, so
        // an uppercase hex signature still matches a lowercase digest.
        if (TextUtils.isEmpty(installRequest.signature) || TextUtils.isEmpty(digest) || !installRequest.signature.equalsIgnoreCase(digest)) {
            LOG.e(XorDecoder.decode(new byte[] {}, 152), StringDecoder.decode(new byte[] {}, 14));
            return 4;
        }
        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.type = -1;
        // This second digest, computed with its own algorithm, is stored for PluginLoader and is
        // separate from the one checked above.
        updateInfo.apkDigest = FileUtils.digest(file, XorDecoder.decode(new byte[] {}, 129));
        updateInfo.name = installRequest.packageName;
        updateInfo.versionCode = installRequest.versionCode;
        // status is set to the version code read from the APK's metadata, not to an install state.
        updateInfo.status = metaVersionCode;
        updateInfo.apkPath = apkPath;
        boolean loadPlugin = PluginLoader.loadPlugin(context, updateInfo);
        LOG.d(XorDecoder.decode(new byte[] {}, 134), StringDecoder.decode(new byte[] {}, 83) + loadPlugin);
        if (!loadPlugin) {
            return 5;
        }
        return 0;
    }
}
