/*
 * Checks at runtime that the host app's manifest declares one named activity and every permission
 * listed in RequiredPermissions, throwing IllegalStateException at the first missing item.
 * checkAllPermissions relies on hasPermission, which reads the declared list from PackageInfo. A
 * permission that is declared but denied at runtime on API 23+ is only logged.
 */
package com.vivo.mobilead.util.manifestcheck;

import app.crypto.text.XorDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.LogUtil;

/**
 * 校验 AndroidManifest 中的 Activity 与权限声明
 */
public class ManifestCheckUtils {
    private static String TAG="CheckManifestUtils";
    /**
     * 验证Activity是否已在AndroidManifest中进行了声明，未声明时抛出 IllegalStateException
     * */
    public static boolean checkActivityDeclared(Context context, String activityName){
        //返回的activity为null ， 代表未声明
        Intent intent = new Intent();
        PackageManager packageManager = context.getPackageManager();
        // activityName is used as the full class name inside the app's own package, so activities
        // of other packages never resolve.
        intent.setClassName(context.getPackageName(),activityName );
        // A null result is the only failure path, so the method either returns true or throws and
        // never returns false.
        if(packageManager.resolveActivity(intent , 0) == null){
            Log.i(TAG,activityName+ XorDecoder.decode(new byte[]{}, 5));
            throw new IllegalStateException(XorDecoder.decode(new byte[]{}, 8) + activityName + XorDecoder.decode(new byte[]{}, 136));
        }
        return true;
    }

    /**
     * 权限校验，需要校验的权限在RequiredPermissions.java文件中声明。
     * */
    public static void checkAllPermissions(Context context) {
        PackageManager manager = context.getPackageManager();
        String pkg = context.getPackageName();
        // Checking stops at the first permission the manifest does not declare; an empty array
        // means nothing is checked.
        for (String perm : RequiredPermissions.PERMISSIONS) {
            boolean hasPermission = hasPermission(perm, context);
            if (!hasPermission) {
                LogUtil.log(TAG,XorDecoder.decode(new byte[]{}, 179));
                throw new IllegalStateException(XorDecoder.decode(new byte[]{}, 23) + perm + XorDecoder.decode(new byte[]{}, 140));
            } else {
                // Here the permission is declared but not yet granted; this case is only logged
                // and the loop goes on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PackageManager.PERMISSION_DENIED == manager.checkPermission(perm, pkg)) {
                    LogUtil.log(TAG,XorDecoder.decode(new byte[]{}, 156) + perm);
                }
            }
        }
    }

    /**
     * 检测app应用是否声明此权限
     */
    public static boolean hasPermission(String permName, Context pContext) {
        try {
            // Any exception, such as a failed package lookup, is caught and ends in false, so
            // callers treat it like an undeclared permission.
            PackageInfo packinfo = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = packinfo.requestedPermissions;
            // requestedPermissions is null when the manifest requests no permissions.
            if (permissions != null) {
                for (String permission : permissions) {
                    if (permission.equals(permName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
