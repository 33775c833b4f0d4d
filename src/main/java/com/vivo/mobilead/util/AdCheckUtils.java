/*
 * Null-safe checks of fields an ad carries; a null ad or info gives false, never an exception.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;

/** Checks of what an ad carries. */
public class AdCheckUtils {
    /** Whether the ad names its app's developer, app name and version (the row of the five elements). */
    public static boolean hasFiveElements(AdModel adModel) {
        AdInfo info = adModel == null ? null : adModel.getAdInfo();
        // TextUtils.isEmpty treats null and empty alike, so all three must be non-empty; an empty
        // version name alone makes the answer false.
        return info != null && !TextUtils.isEmpty(info.getDeveloper()) && !TextUtils.isEmpty(info.getAppName())
                && !TextUtils.isEmpty(info.getVersionName());
    }

    /** Whether the ad names its advertiser. */
    public static boolean hasAdvertiserInfo(AdModel adModel) {
        return adModel != null && adModel.getAdvertiser() != null
                && !TextUtils.isEmpty(adModel.getAdvertiser().getName());
    }
}
