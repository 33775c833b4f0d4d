/*
 * Routes a reward-page click. A downloadable ad starts its download through DownloadUtils, and
 * that call's code is returned. Any other ad is opened by AdJumper or by the page's OpenCallback,
 * and the method then returns RESULT_OPENED.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.RewardClickInfo;

/** Handles a click on the reward page: downloads the ad's app, or lets the page open the ad. */
public class RewardClickHandler {
    /** The page's own handling of a click that downloads nothing. */
    public interface OpenCallback {
        /** Opens the ad the page's usual way. */
        void open(AdModel ad);

        /** Handles the click another way first; true when it did. */
        boolean interceptOpen(AdModel ad);
    }

    /**
     * With no callback, the non-download path always goes to AdJumper.
     */
    public static int handleClick(Context context, AdModel ad, RewardClickInfo clickInfo) {
        return handleClick(context, ad, clickInfo, null);
    }

    /** DownloadUtils' result: RESULT_DOWNLOAD when the app's download started, else RESULT_OPENED. */
    public static int handleClick(Context context, AdModel ad, RewardClickInfo clickInfo, OpenCallback callback) {
        if (DownloadUtils.isDownloadable(ad)) {
            // clickInfo must be non-null here and on the AdJumper path, since toAdConfig is called
            // on it in both places.
            return DownloadUtils.startDownload(context, ad, clickInfo.toAdConfig());
        }
        if (callback == null) {
            AdJumper.open(context, ad, clickInfo.toAdConfig());
        } else if (!callback.interceptOpen(ad)) {
            callback.open(ad);
        }
        return DownloadUtils.RESULT_OPENED;
    }
}
