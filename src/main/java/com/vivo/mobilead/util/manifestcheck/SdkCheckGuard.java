/*
 * Runs the manifest checks in a fixed order through one shared instance: permissions, then one
 * activity declaration, then a meta-data integer. The first failing check throws
 * IllegalStateException, and the later checks are skipped. Each check reads only the
 * PackageManager and keeps no state between calls.
 */
package com.vivo.mobilead.util.manifestcheck;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.mobilead.util.LogUtil;

/**
 * 检查manifest 文件
 * 动态检测权限，Activity，MetaData的完整性
 */
public class SdkCheckGuard {
    /**
     * 单例实例
     */
    private static volatile SdkCheckGuard instance = null;

    /**
     * 私有
     */
    private SdkCheckGuard() {
    }

    /**
     * instantly get single instance
     *
     * @return SdkCheckGuard
     */
    public static SdkCheckGuard getInstance() {
        // first check
        if (null == instance) {
            // Double-checked locking; volatile on instance makes other threads see a fully built
            // object.
            synchronized (SdkCheckGuard.class) {
                // second check
                if (null == instance) {
                    instance = new SdkCheckGuard();
                }
            }
        }
        return instance;
    }

    /**
     * 验证metaData的参数是否完整
     */
    private void verifyMetaData(Context context) {
        int vivoSeed = -1;
        boolean hasError = false;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            // A missing key yields the default 0, which fails the check below; a null metaData
            // bundle throws here and is caught.
            vivoSeed = metaData.getInt(StringDecoder.decryptString(new byte[]{}, 49), 0);
            hasError = false;
            String tag = XorDecoder.decode(new byte[]{}, 163);
            LogUtil.log(tag,  StringDecoder.decryptString(new byte[]{}, 24) + vivoSeed);
        } catch (Exception e) {
            // A lookup failure only logs and never throws, unlike a value that is present but
            // wrong.
            hasError = true;
            LogUtil.log(XorDecoder.decode(new byte[]{}, 78), StringDecoder.decryptString(new byte[]{}, 42));
        }
        // The value must equal exactly 6244; for example 0 from a missing key throws, while a
        // caught exception does not.
        if (hasError == false && vivoSeed != 6244) {
            LogUtil.log(XorDecoder.decode(new byte[]{}, 12), XorDecoder.decode(new byte[]{}, 139));
            throw new IllegalStateException(StringDecoder.decryptString(new byte[]{}, 129));
        }
    }


    /**
     * 权限校验
     */
    public void verifyPermissions(Context context) {
        ManifestCheckUtils.checkAllPermissions(context);
    }

    /**
     * 动态检测完整性
     */
    public void verifyAll(Context context) {
        // The order decides which failure the caller sees first.
        verifyPermissions(context);
        verifyActivity(context);
        verifyMetaData(context);
    }

    /**
     * Activity检验
     * @return boolean
     */
    public boolean verifyActivity(Context context) {
        // Returns true or throws; it never returns false.
        return ManifestCheckUtils.checkActivityDeclared(context, XorDecoder.decode(new byte[]{}, 81));
    }
}
