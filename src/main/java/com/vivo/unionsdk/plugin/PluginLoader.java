/*
 * Prepares a downloaded plugin APK described by an UpdateInfo for use. loadPlugin runs
 * verifyPlugin, then extracts native libraries once into a directory under the app's files
 * directory, keyed by the plugin name's hashCode. It records the libsExtracted flag through
 * PluginManager. createClassLoader copies selected manifest metadata and the APK path into
 * SdkClientManager's config, then builds a PluginClassLoader over the APK with optimized-code and
 * native-library directories. deletePlugin rebuilds the same base path as createClassLoader,
 * removes that tree, and removes the APK file.
 */
package com.vivo.unionsdk.plugin;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.client2.PluginClassLoader;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.update.PluginManager;
import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;

public class PluginLoader {

    public static boolean loadPlugin(Context context, UpdateInfo localInfo) {
        // Verification runs on every call, even when the libraries were already extracted earlier.
        if (!verifyPlugin(localInfo)) {
            return false;
        }
        try {
            if (localInfo.libsExtracted) {
                return true;
            }
            final File filesDir = context.getFilesDir();
            // hashCode can be negative, so the directory name may carry a leading minus sign.
            final String absolutePath = filesDir.getAbsolutePath() + XorDecoder.decode(new byte[]{}, 155) + localInfo.name.hashCode();
            final String nativeLibDir = absolutePath + StringDecoder.decryptString(new byte[]{}, 154);
            NativeLibExtractor.extractNativeLibs(context, localInfo.apkPath, nativeLibDir);
            // The flag is set and persisted only after extraction finishes without throwing, so
            // later calls skip the copy.
            localInfo.libsExtracted = true;
            PluginManager.getInstance(context).saveUpdateInfo(localInfo);
        } catch (Exception e) {
            StabilityMonitor.getInstance().reportException(e,false);
            return false;
        }
        return true;
    }


    public static ClassLoader createClassLoader(Context context, UpdateInfo localInfo) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(localInfo.apkPath, PackageManager.GET_META_DATA);
        Bundle metaData = packageArchiveInfo.applicationInfo.metaData;
        if (metaData != null) {
            // Only keys starting with the decoded prefix are forwarded. getString yields the value
            // only when it was stored as a string.
            for (String next : metaData.keySet()) {
                if (!TextUtils.isEmpty(next) && next.startsWith(XorDecoder.decode(new byte[]{}, 117))) {
                    SdkClientManager.getInstance().putConfig(next, metaData.getString(next));
                }
            }
        }
        SdkClientManager.getInstance().putConfig(XorDecoder.decode(new byte[]{}, 102), localInfo.apkPath);
        final File filesDir = context.getFilesDir();
        final String absolutePath = filesDir.getAbsolutePath() + XorDecoder.decode(new byte[]{}, 223) + localInfo.name.hashCode();
        final String optDir = absolutePath + XorDecoder.decode(new byte[]{}, 56);
        final String nativeLibDir = absolutePath + XorDecoder.decode(new byte[]{}, 186);
        // The native-library directory must exist before the class loader is created over it.
        new File(nativeLibDir).mkdirs();
        // The parent is the loader of the framework's Context class, not this SDK's loader, so
        // plugin classes are looked up apart from the SDK's own classes.
        PluginClassLoader pluginClassLoader = new PluginClassLoader(localInfo.apkPath, optDir, nativeLibDir, Context.class.getClassLoader());
        //设置插件的后备类加载器
        pluginClassLoader.setFallbackLoader(PluginLoader.class.getClassLoader());
        return pluginClassLoader;
    }

    public static void deletePlugin(Context context, UpdateInfo updateInfo) {
        final File filesDir = context.getFilesDir();
        final String absolutePath = filesDir.getAbsolutePath() + XorDecoder.decode(new byte[]{}, 223) + updateInfo.name.hashCode();
        FileUtils.delete(new File(absolutePath));
        FileUtils.delete(new File(updateInfo.apkPath));
    }

    private static boolean verifyPlugin(UpdateInfo updateInfo) {

        if (updateInfo == null) {
            return false;
        }
        final File file = new File(updateInfo.apkPath);
        // Only status 1 with a versionCode above 4771 is checked further: 4771 is rejected, 4772
        // proceeds. Every other case is logged and refused.
        if (1 == updateInfo.status && 4771 < updateInfo.versionCode) {
            final String digest = FileUtils.digest(file, XorDecoder.decode(new byte[]{}, 38));
            // TextUtils.equals treats two nulls as equal, so a missing digest only passes when
            // apkDigest is also null.
            if (!TextUtils.equals(digest, updateInfo.apkDigest)) {
                LOG.e(StringDecoder.decryptString(new byte[]{}, 121), XorDecoder.decode(new byte[]{}, 215) + updateInfo.apkDigest + StringDecoder.decryptString(new byte[]{}, 126) + digest);
                return false;
            }
            // The APK's signing-certificate SHA-256 must equal a fixed decoded value, which is
            // checked after the file digest.
            String sha256 = Helpers.getSignatureSha256(updateInfo.apkPath);
            if (!StringDecoder.decryptString(new byte[]{}, 79).equals(sha256)) {
                LOG.e(XorDecoder.decode(new byte[]{}, 168), StringDecoder.decryptString(new byte[]{}, 137) + sha256);
                return false;
            }
        } else {
            LOG.e(XorDecoder.decode(new byte[]{}, 106), XorDecoder.decode(new byte[]{}, 11));
            return false;
        }
        return true;
    }

}
