/*
 * Styles the ad's action button, sets its label from the ad's install state, and forwards each
 * click to a widget listener along with the touch position.
 */
package com.vivo.mobilead.unified.base.view.interactive;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.ClickableView;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.DownloadButton;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.DensityUtils;

/** The ad's action button (open / download / details): shows the install state and hands taps on. */
public class ActionButton extends DownloadButton {
    public ActionButton(Context context) {
        super(context, null, 0);
    }

    /** A rounded blue button with white centred text. */
    public void applyStyle() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(0x45, 0x6F, 0xFF));
        // The 20 dp radius is converted to pixels for the device density.
        background.setCornerRadius(DensityUtils.dip2px(getContext(), 20));
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    /** Shows the button text for the ad's state. */
    public void setText(AdModel adModel) {
        // The label follows AdColorUtils.getButtonStatus: an installed app gives open, otherwise a
        // download URL gives download, otherwise detail.
        setText(AdColorUtils.getButtonText(getContext(), adModel));
    }

    /**
     * Same as setOnADWidgetClickListener; a later call replaces the earlier listener.
     */
    public void setOnAWClickListener(OnADWidgetClickListener listener) {
        setOnADWidgetClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        // With no listener a click does nothing; the coordinates passed are the last ones the
        // superclass kept.
        if (widgetClickListener != null) {
            widgetClickListener.onWidgetClick(v, ClickableView.clickConfig(v, touchRawX, touchRawY, touchX, touchY));
        }
    }
}
