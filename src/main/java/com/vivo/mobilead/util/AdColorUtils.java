/*
 * Picks the ad button's state from the ad's package, install state and download URL, maps that
 * state to a label string, and gives a fixed backdrop colour.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.jh.gddrmj.vivo.R;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;

/** The ad button's state and text, and the card's backdrop colour. */
public class AdColorUtils {
    /** Button states: the app is installed (open it), can be downloaded, or the ad opens its page. */
    public static final int STATUS_DETAIL = 0;
    public static final int STATUS_OPEN = 1;
    public static final int STATUS_DOWNLOAD = 2;

    /** The material card's backdrop: black, dimmed to 80 %. */
    public static int getBackgroundColor(AdModel adModel) {
        return 0xCC000000;
    }

    public static int getButtonStatus(Context context, AdModel adModel) {
        AdInfo info = adModel == null ? null : adModel.getAdInfo();
        // No ad info or no package name means there is nothing to open or download.
        if (info == null || TextUtils.isEmpty(info.getPackageName())) {
            return STATUS_DETAIL;
        }
        if (PackageUtils.isInstalled(context, info.getPackageName())) {
            return STATUS_OPEN;
        }
        // An uninstalled app with no download URL falls back to detail; for example, a package
        // that is not installed but has a download URL gives STATUS_DOWNLOAD.
        return TextUtils.isEmpty(info.getDownloadUrl()) ? STATUS_DETAIL : STATUS_DOWNLOAD;
    }

    public static String getButtonText(Context context, AdModel adModel) {
        switch (getButtonStatus(context, adModel)) {
            case STATUS_OPEN:
                return context.getString(R.string.ad_ui_button_open);
            case STATUS_DOWNLOAD:
                return context.getString(R.string.ad_ui_button_download);
            // Covers STATUS_DETAIL and any other value.
            default:
                return context.getString(R.string.ad_ui_button_detail);
        }
    }
}
