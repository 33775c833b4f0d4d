/*
 * Writes ad data into card views that already exist. bind fills a title and the action button,
 * while bindView fills only the button. Both leave the state-dependent button text to
 * ActionButton.setText.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.endingcard.EndingCardStyle;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.view.interactive.ActionButton;

/** Fills an ad card's title and action button from the ad. */
public class AdViewBinder {
    /** Ending card: the app's name (else the advertiser's) as title, the button text for the ad's state. */
    public static void bind(Context context, AdModel adModel, TextView titleView, String source, ActionButton button,
                            View container, EndingCardStyle.Mode mode, int style) {
        if (adModel == null) {
            return;
        }
        // If the app name is empty and the advertiser is named X, the title becomes X. If both are
        // missing, the empty app name is set as it is.
        String title = AdDataUtils.getAppName(adModel);
        if (TextUtils.isEmpty(title) && adModel.getAdvertiser() != null) {
            title = adModel.getAdvertiser().getName();
        }
        // Only the ad is checked, so titleView and button must be non-null. context, source,
        // container, mode and style do not affect the result.
        titleView.setText(title);
        button.setText(adModel);
    }

    /** Material card: the button text for the ad's state. */
    public static void bindView(Activity activity, int type, AdModel adModel, ActionButton button) {
        if (adModel != null && button != null) {
            button.setText(adModel);
        }
    }
}
