/*
 * Finds which download permissions are missing and asks the user for them. The first request
 * builds a PermissionResult of the denied permissions and hands it to the callback. The second
 * passes that result to Activity.requestPermissions. On API 29 (Q) and later the first call
 * returns at once, so the callback is never told.
 */
package com.vivo.mobilead.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.manager.SdkManager;

import java.util.ArrayList;
import java.util.List;

/** Checks and requests the permissions an ad's download needs: storage, before Android 10. */
public class PermissionHelper {
    /**
     * The request code that the activity's onRequestPermissionsResult receives for this request.
     */
    public static final int REQUEST_CODE = 1024;

    /** Tells the callback of the download permissions not granted yet, if any. */
    public static void request(AdModel adModel, PermissionCallback callback) {
        // Also returns silently without a callback or without an SDK context. When everything is
        // granted, the callback is not called either.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || callback == null
                || SdkManager.getInstance().getContext() == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (SdkManager.getInstance().getContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            denied.add(permission);
        }
        if (!denied.isEmpty()) {
            callback.onPermissionResult(new PermissionResult(denied.toArray(new String[0])));
        }
    }

    /** Asks the user for the permissions still denied. */
    public static void request(PermissionResult result, AdModel adModel, Activity activity) {
        // Nothing is asked for a null result or an empty list; otherwise activity must be
        // non-null.
        if (result != null && result.getDenied().length > 0) {
            activity.requestPermissions(result.getDenied(), REQUEST_CODE);
        }
    }
}
