/*
 * Dialog that builds a fresh content view each time show(index) is called, so the previous page's
 * views are replaced. Page 0 loads the privacy URL in a WebView, page 1 lists each permission as a
 * PermissionView row in a scroll view, and any other index shows the introduction text. The
 * listener hooks forward show and dismiss events.
 */
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.Permission;
import com.vivo.ad.permission.PermissionView;

/**
 * The dialog behind the five-element row: page 0 the app's privacy policy, page 1 its permissions,
 * page 2 its introduction.
 */
public class FiveElementDialog extends Dialog {
    private final AdModel adModel;
    private final String source;

    public FiveElementDialog(Context context, AdModel adModel, String source) {
        super(context);
        this.adModel = adModel;
        this.source = source;
    }

    /** Told when the dialog shows and when it is dismissed. */
    public interface DialogListener {
        void dismiss();

        void onShow();
    }

    /**
     * Replaces any show or dismiss listener set earlier; listener must not be null, since both
     * callbacks call it without a check.
     */
    public void setDialogListener(final DialogListener listener) {
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                listener.onShow();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.dismiss();
            }
        });
    }

    /** Shows the page of the given index. */
    public void show(int index) {
        // The content is set before show() so the dialog appears with the chosen page already in
        // place.
        setContentView(createPage(index));
        show();
    }

    View createPage(int index) {
        Context context = getContext();
        AdInfo info = adModel.getAdInfo();
        // Page 0 falls through when there is no ad info or the privacy URL is empty, and then
        // shows the introduction text, since only index 1 takes the permission branch.
        if (index == 0 && info != null && !TextUtils.isEmpty(info.getPrivacyUrl())) {
            WebView webView = new WebView(context);
            webView.loadUrl(info.getPrivacyUrl());
            return webView;
        }
        ScrollView scrollView = new ScrollView(context);
        if (index == 1) {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            if (info != null) {
                // getPermissions is iterated directly, so it must not return null when info
                // exists.
                for (Permission permission : info.getPermissions()) {
                    PermissionView row = new PermissionView(context);
                    row.setModel(permission);
                    // setModel already created the row's view, so getView returns that same view.
                    list.addView(row.getView());
                }
            }
            scrollView.addView(list);
        } else {
            TextView text = new TextView(context);
            // Without ad info the text is null, leaving an empty TextView.
            text.setText(info == null ? null : info.getIntroduction());
            scrollView.addView(text);
        }
        return scrollView;
    }
}
