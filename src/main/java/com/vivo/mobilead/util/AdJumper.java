/*
 * Turns an ad into an activity start. openResult reports the deep-link outcome as a
 * DownloadResult. open with an ad prefers the installed app's launch intent over its landing or
 * web URL. Every link start goes through startView, which never throws.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.BackUrlInfo;

/** Opens what an ad leads to: its app's deep link, its landing page, or a given link. */
public class AdJumper {
    /** Codes of a failed open. */
    public static final int CODE_NO_LINK = 1;
    public static final int CODE_NOT_OPENED = 2;

    /** Opens the ad's deep link (its material link) in the app that handles it. */
    public static DownloadResult openResult(Context context, AdModel adModel, BackUrlInfo backUrlInfo, int adType) {
        // Example: no material or an empty link gives CODE_NO_LINK; a link no installed app
        // resolves, or a start that throws, gives CODE_NOT_OPENED; otherwise the result is success
        // with code 0.
        String link = adModel.getMaterial() == null ? null : adModel.getMaterial().getLink();
        if (TextUtils.isEmpty(link)) {
            return new DownloadResult(false, CODE_NO_LINK, "no deep link");
        }
        // canOpen runs first, so startView is not tried for a link that nothing handles.
        if (!canOpen(context, link) || !startView(context, link)) {
            return new DownloadResult(false, CODE_NOT_OPENED, "deep link not opened");
        }
        return new DownloadResult(true, 0, "");
    }

    /** Opens the ad's landing page (else its web URL) in the browser; opens the app when it is installed. */
    public static void open(Context context, AdModel adModel, AdConfig adConfig) {
        AdInfo info = adModel.getAdInfo();
        if (info != null && !TextUtils.isEmpty(info.getPackageName())
                && PackageUtils.isInstalled(context, info.getPackageName())) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(info.getPackageName());
            // A null launch intent falls through to the URL path instead of returning.
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
                return;
            }
        }
        // The landing page's URL wins; an empty one falls back to the web URL, and if both are
        // empty nothing opens.
        String url = adModel.getLanding() != null ? adModel.getLanding().getUrl() : null;
        if (TextUtils.isEmpty(url)) {
            url = adModel.getWebUrl();
        }
        if (!TextUtils.isEmpty(url)) {
            startView(context, url);
        }
    }

    /** Whether an installed app handles the link. */
    public static boolean canOpen(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Null from resolveActivity means no installed activity handles an ACTION_VIEW of that
        // URI.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** Opens the link for the ad at adIndex of the slot sourceId. */
    public static void open(Context context, String link, AdModel adModel, String sourceId, String adIndex,
                            String adType) {
        startView(context, link);
    }

    private static boolean startView(Context context, String link) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // NEW_TASK lets the start work from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
