/*
 * Builds the ad-source dialog with chained setters that only store values. Nothing is built until
 * show, and each show makes a new Dialog. Its content is a vertical list with up to two lines: the
 * advertiser's name, then the promoted app's name, each added only when present and non-empty.
 * show then attaches the stored listeners and sets the window's gravity and dimming, and returns
 * the dialog for the caller to dismiss.
 */
package com.vivo.ad.e.a_2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;

/**
 * The ad-source dialog that a tap on the ad's logo opens: who advertises and which app, shown at a
 * gravity over a dimmed page. Built by chained calls; show(gravity, dimAmount) shows it.
 */
public class AdLogoDialog {
    private final Context context;
    private AdModel adModel;
    private String source;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;

    public AdLogoDialog(Context context) {
        this.context = context;
    }

    public AdLogoDialog setAd(AdModel adModel) {
        this.adModel = adModel;
        return this;
    }

    public AdLogoDialog setSourceAppend(String source) {
        this.source = source;
        return this;
    }

    public AdLogoDialog setOnShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
        return this;
    }

    public AdLogoDialog setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /** Shows the dialog at the gravity, dimming the page behind by dimAmount (0..1). */
    public Dialog show(int gravity, float dimAmount) {
        Dialog dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Without an ad model the dialog shows with empty content. With no advertiser and an app
        // name present, it shows a single line.
        if (adModel != null) {
            if (adModel.getAdvertiser() != null && !TextUtils.isEmpty(adModel.getAdvertiser().getName())) {
                addLine(content, adModel.getAdvertiser().getName());
            }
            AdInfo info = adModel.getAdInfo();
            if (info != null && !TextUtils.isEmpty(info.getAppName())) {
                addLine(content, info.getAppName());
            }
        }
        dialog.setContentView(content);
        // Listeners are stored by reference; one never set is passed as null.
        dialog.setOnShowListener(showListener);
        dialog.setOnDismissListener(dismissListener);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            // The dim amount only takes effect once FLAG_DIM_BEHIND is set, so the flag goes
            // first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(dimAmount);
        }
        // Shown before returning, so the caller gets a dialog already on screen.
        dialog.show();
        return dialog;
    }

    private void addLine(LinearLayout content, String text) {
        TextView line = new TextView(context);
        line.setText(text);
        content.addView(line);
    }
}
