/*
 * Static helpers for the game-service client. They parse strings with defaults, read package
 * versions through one private PackageInfo lookup, and report device, host and process facts. They
 * also hash an APK's signing certificate and can end the process or open a browser. Some methods
 * read the shared Context from ContextHolder instead of taking one, and give a default answer
 * while it is unset. Lookups that fail give null, "" or -1 rather than throwing.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.WindowManager;

import com.vivo.unionsdk.client2.PluginClassLoader;
import com.vivo.unionsdk.dynamic.client.internal.ContextHolder;

import java.security.MessageDigest;
import java.util.List;

/**
 * Small helpers of the game-service client: parsing, package versions, device and process facts.
 */
public class Helpers {
    private static final String TAG = "Helpers";

    public static boolean stringToBoolean(String value, boolean defaultValue) {
        // Null or empty text gives the default, but any other text that is not "true" (ignoring
        // case) gives false, not the default; "yes" gives false.
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return Boolean.parseBoolean(value.trim());
    }

    public static int stringToInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Trimming lets " 42 " parse as 42; text that is not a number or is outside the int
            // range gives the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Whether the device is made by the game service's maker.
     */
    public static boolean isVivoMobile() {
        // A match on either the manufacturer or the brand is enough, ignoring case.
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * Whether this code runs from a downloaded plugin APK (loaded by PluginClassLoader).
     */
    public static boolean isDynamicEnv() {
        // True only when this class itself was loaded by a PluginClassLoader; any other loader
        // gives false.
        return Helpers.class.getClassLoader() instanceof PluginClassLoader;
    }

    /**
     * Whether the host is a third-party app (not a system app).
     */
    public static boolean isThirdApp() {
        Context context = ContextHolder.getContext();
        if (context == null) {
            // With no shared context yet, the host counts as a third-party app.
            return true;
        }
        ApplicationInfo info = context.getApplicationInfo();
        // A missing ApplicationInfo also counts as third-party; otherwise only the FLAG_SYSTEM bit
        // decides.
        return info == null || (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        // A null context or empty name gives null, just like a package that is not installed, so
        // callers see one absent case.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * @return the installed version code of the package, -1 when it is not installed
     */
    public static int getAppVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null ? -1 : info.versionCode;
    }

    public static String getAppVersionName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        // A missing package and a missing versionName both give "", so callers cannot tell the two
        // apart.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The host app's version as "name_code".
     */
    public static String formatPackageVersion(Context context) {
        PackageInfo info = packageInfo(context, context == null ? null : context.getPackageName());
        if (info == null) {
            return "";
        }
        // Version "1.2" with code 12 gives "1.2_12"; a null versionName is written as "null" by
        // the concatenation.
        return info.versionName + "_" + info.versionCode;
    }

    public static String getCurrentProcessName(Context context) {
        // From API 28 the platform gives the name directly and the context is not used; older
        // releases search the running processes for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        int pid = Process.myPid();
        // On this path context must be non-null.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == pid) {
                        return process.processName;
                    }
                }
            }
        }
        // When no running process has this pid, the package name is returned instead.
        return context.getPackageName();
    }

    /**
     * SHA-256 of the signing certificate of an APK file, upper-case hex; "" when it cannot be read.
     */
    public static String getSignatureSha256(String apkPath) {
        Context context = ContextHolder.getContext();
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return "";
        }
        try {
            // GET_SIGNATURES on an archive reads the certificates from the APK file at apkPath,
            // not from an installed package.
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (info == null || info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            // Only the first signer's certificate is hashed; any further signers are ignored.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, such as an unreadable archive, is logged and gives "".
            LOG.e(TAG, "cannot read signature of " + apkPath, e);
            return "";
        }
    }

    public static boolean isFullScreen(Activity activity) {
        // A null activity or window gives false instead of throwing.
        return activity != null && activity.getWindow() != null
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
        // System.exit is reached only if the process is still running after killProcess returns.
        System.exit(0);
    }

    public static void openByBrowser(Activity activity, String url) {
        try {
            // A null activity, a bad url or no app able to view it all end in the catch and are
            // only logged.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            activity.startActivity(intent);
        } catch (Exception e) {
            LOG.e(TAG, "no browser for " + url, e);
        }
    }
}
