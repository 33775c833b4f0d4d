/*
 * Builds the ad's five-element row and places it in a LinearLayout. canAddDownloadInfo decides
 * whether the call should be made at all. addDownloadInfo swaps out the row returned by the
 * previous call for a newly bound one.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.ad.endingcard.FiveElementView;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;

/** Adds an app ad's download information (its five-element row) to a card. */
public class AdLayoutUtils {
    /** Whether the ad names its app's developer, name and version, and there is a layout to add them to. */
    public static boolean canAddDownloadInfo(Activity activity, LinearLayout layout, AdModel adModel) {
        // The activity is not consulted; only the presence of the layout and the ad's five-element
        // check decide the answer.
        return layout != null && AdCheckUtils.hasFiveElements(adModel);
    }

    /** Adds the five-element row (replacing a previous one) and returns it. */
    public static View addDownloadInfo(Activity activity, LinearLayout layout, LinearLayout.LayoutParams params,
                                       AdModel adModel, int textSize, View previous, OnADWidgetClickListener listener) {
        // Callers pass back the view returned last time, so repeated calls leave a single row
        // rather than stacking rows.
        if (previous != null) {
            layout.removeView(previous);
        }
        FiveElementView row = new FiveElementView(layout.getContext());
        row.bindData(adModel, "");
        row.setOnADWidgetClickListener(listener);
        layout.addView(row, params);
        return row;
    }
}
