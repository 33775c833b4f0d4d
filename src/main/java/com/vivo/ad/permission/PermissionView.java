/*
 * An item view that shows one Permission model as a vertical stack, with a 15dp title above an
 * 11dp description. createView builds the text views and the container, and it must run before
 * updateView. updateView fills the views from the current model and appends a fixed suffix to the
 * description.
 */
package com.vivo.ad.permission;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtils;

public class PermissionView extends BaseItemView<Permission> {

    private TextView titleView;
    private TextView describeView;
    private LinearLayout container;

    public PermissionView(Context context) {
        super(context);
    }

    @Override
    public void updateView() {
        // With a null model the views keep whatever text they already had.
        Permission model = getModel();

        if (model != null) {
            titleView.setText(model.getTitle());
            describeView.setText(model.getDescribe() + XorDecoder.decode(new byte[]{97}, 107));
        }
    }

    @Override
    public View createView() {
        // With no context, no views are built and both text views stay null.
        if (context == null) {
            return null;
        }
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTextColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 38)));
        describeView = new TextView(context);
        describeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        describeView.setTextColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 83)));

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(titleView);
        container.addView(describeView);


        int dp20 = DensityUtils.dp2px(context, 20);
        int dp10 = DensityUtils.dp2px(context, 10);
        int dp38 = DensityUtils.dp2px(context, (float)38.33);
        int dp23 = DensityUtils.dp2px(context, 23);

        // Only left padding of 20dp and top padding of 10dp are applied; the right and bottom
        // edges get none.
        container.setPadding(dp20, dp10, 0, 0);

        return container;
    }
}
