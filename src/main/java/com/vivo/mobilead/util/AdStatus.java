/*
 * Holds the process-wide permission status fields and answers two queries. The first is whether
 * the app is the related platform. The second is which entries of RequiredPermissions.PERMISSIONS
 * the app has been granted.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.mobilead.util.manifestcheck.RequiredPermissions;

import java.util.ArrayList;
import java.util.List;

/** The permission state requests report: the related-platform flag, missing permissions and a status code. */
public final class AdStatus {
    /** Last status found (4: restricted; 5/6: a change not yet reported). */
    public static int status;
    /** A status change (5 or 6) waits to be reported once. */
    public static boolean statusPending;

    private AdStatus() {
    }

    /** The app itself declares the client's platform meta-data (then no permission is asked). */
    public static boolean isRelatedPlatform(Context context) {
        // Returns false on every call, so callers always take the path that checks permissions.
        return false;
    }

    /** The required permissions the app has been granted. */
    public static List<String> getRequiredPermissions(Context context) {
        List<String> granted = new ArrayList<>();
        // A null context gives an empty list, which reads the same as having no permission
        // granted.
        if (context == null) {
            return granted;
        }
        for (String permission : RequiredPermissions.PERMISSIONS) {
            // checkCallingOrSelfPermission also accepts a grant held by the calling process during
            // an IPC call, not only one held by this app.
            if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            }
        }
        return granted;
    }
}
