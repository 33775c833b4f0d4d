/*
 * Fills the base dialog's button row with only two buttons, action codes 502 and 501, with no
 * countdown and no ad button.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.vivo.ad.model.AdModel;

/** The plain skip-confirm dialog: keep watching (502) or close (501). */
public class PlainSkipConfirmDialog extends com.vivo.mobilead.unified.base.view.z.SkipConfirmDialog<AdModel> {
    public PlainSkipConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void addButtons(LinearLayout buttons) {
        addButton(buttons, android.R.string.cancel, 502);
        addButton(buttons, android.R.string.ok, 501);
    }
}
