/*
 * Reads single bits of a flag word. It also opens an ad from the reward page through AdJumper,
 * using a config built from the call's values.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.config.ApiConfig;

/** Flag reads and the landing-page jump of the reward page. */
public class o {
    /** Bit `bit` of flags: 1 or 0. */
    public static int a(int flags, int bit) {
        // Shift then mask: flags 6 (binary 110) gives 1 for bit 1 and 0 for bit 0.
        return (flags >> bit) & 1;
    }

    public static void a(Context context, AdModel ad, boolean autoDownload, boolean endCard, BackUrlInfo backUrlInfo,
                         String sourceAppend, int position, int adType, int requestSource, boolean rewarded,
                         String clickUrl, int playedMillis, boolean closeClick) {
        // The same jump with click position 0.
        a(context, ad, autoDownload, endCard, backUrlInfo, sourceAppend, position, adType, requestSource, rewarded,
                clickUrl, playedMillis, closeClick, 0);
    }

    /** Opens the ad's landing page (or its app) and logs where the jump came from. */
    public static void a(Context context, AdModel ad, boolean autoDownload, boolean endCard, BackUrlInfo backUrlInfo,
                         String sourceAppend, int position, int adType, int requestSource, boolean rewarded,
                         String clickUrl, int playedMillis, boolean closeClick, int clickPosition) {
        // A null context or ad ends the call without logging or opening anything.
        if (context == null || ad == null) {
            return;
        }
        LogUtil.i("RewardJump", "jump " + ad.getAdId() + " url=" + clickUrl + " played=" + playedMillis
                + " rewarded=" + rewarded + " close=" + closeClick + " at=" + clickPosition + " request="
                + requestSource + " endCard=" + endCard);
        // The config gets -999 for all four coordinates, plus the auto-download flag, the source,
        // the position, the ad type and the back-url info; ApiConfig.DEFAULT fills its API
        // setting.
        AdJumper.open(context, ad, com.vivo.mobilead.model.AdConfig.create(-999, -999, -999, -999, autoDownload,
                ApiConfig.DEFAULT).setSourceId(sourceAppend).setPosition(position).setAdType(adType)
                .setBackUrlInfo(backUrlInfo));
    }
}
