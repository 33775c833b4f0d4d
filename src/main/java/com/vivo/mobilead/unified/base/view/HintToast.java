/*
 * Keeps at most one Toast: each show cancels the previous one before making a new short toast.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.Toast;

/** A short hint over the reward page (how long until the reward): show(text) shows it, hide() hides it. */
public class HintToast {
    private final Context context;
    private Toast toast;

    public HintToast(Context context) {
        this.context = context;
    }

    public void show(String hint) {
        // Cancelling first keeps hints from queuing one behind another.
        hide();
        toast = Toast.makeText(context, hint, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void hide() {
        if (toast != null) {
            toast.cancel();
            // Nulled so that a second hide() does nothing.
            toast = null;
        }
    }
}
