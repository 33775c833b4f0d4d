/*
 * Builds a new TipDialog on every call, sets its title and fills the standard message view. It
 * then shows the dialog.
 */
package com.galdavik.views;

import android.app.Activity;
import android.widget.TextView;

/**
 * Shows a TipDialog with a title and a text (the feedback address of the floating menu).
 */
public class TipHelper {

    private final Activity activity;

    public TipHelper(Activity activity) {
        this.activity = activity;
    }

    public void showTip(String title, String text) {
        TipDialog dialog = new TipDialog(activity);
        dialog.setTitle(title);
        TextView message = dialog.findViewById(android.R.id.message);
        // The text is set only when the dialog's layout has a view with the standard message id;
        // otherwise the dialog shows just its title.
        if (message != null) {
            message.setText(text);
        }
        dialog.show();
    }
}
