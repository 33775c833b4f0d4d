package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.Toast;

/** A short hint over the reward page (how long until the reward): a(text) shows it, a() hides it. */
public class HintToast {
    private final Context context;
    private Toast toast;

    public HintToast(Context context) {
        this.context = context;
    }

    public void a(String hint) {
        a();
        toast = Toast.makeText(context, hint, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void a() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
