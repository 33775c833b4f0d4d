/*
 * Tells whether a package is present on the device by asking PackageManager for its info.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Package queries. */
public final class PackageUtils {
    private PackageUtils() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        // A null or empty name returns false without any lookup.
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            // Flags 0 request only the basic info. NameNotFoundException is the only exception
            // that is read as absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
