/*
 * Reads an ad's material type, app name and icon URL, guarding against a null ad or info, and
 * decides whether the image banner shows.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;

/** Null-safe reads of an ad's material and app fields. */
public class AdDataUtils {
    /** Material type 4 is a video; anything else shows an image. */
    public static final int MATERIAL_VIDEO = 4;

    public static int getMaterialType(AdModel adModel) {
        // Gives -1 for a null ad, which never equals MATERIAL_VIDEO.
        return adModel == null ? -1 : adModel.getMaterialType();
    }

    /** The image banner shows for an ad whose material is not a video and has an image. */
    public static boolean isBannerVisible(AdModel adModel) {
        // Example: a video ad gives false whatever images it has; a non-video ad gives true with
        // one image URL and false with an empty list.
        return getMaterialType(adModel) != MATERIAL_VIDEO && adModel.getMaterial() != null
                && adModel.getMaterial().getImageUrls() != null && !adModel.getMaterial().getImageUrls().isEmpty();
    }

    public static String getAppName(AdModel adModel) {
        AdInfo info = adModel == null ? null : adModel.getAdInfo();
        // A null ad or info gives an empty string; otherwise the info's value is passed on as it
        // is.
        return info == null ? "" : info.getAppName();
    }

    public static String getIconUrl(AdModel adModel) {
        AdInfo info = adModel == null ? null : adModel.getAdInfo();
        return info == null ? "" : info.getIconUrl();
    }
}
