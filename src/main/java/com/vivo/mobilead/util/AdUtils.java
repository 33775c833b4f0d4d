/*
 * Checks whether an ad can open its app through a link. Each step is guarded, so a null ad or
 * material gives false instead of throwing.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdModel;

/** What an ad supports. */
public class AdUtils {
    /** Whether the ad carries a deep link to open its app with. */
    public static boolean isSupported(AdModel adModel) {
        return adModel != null && adModel.getMaterial() != null && !TextUtils.isEmpty(adModel.getMaterial().getLink());
    }
}
