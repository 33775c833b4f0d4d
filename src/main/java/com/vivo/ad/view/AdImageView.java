/*
 * Center-cropped image view that reports every tap to an optional widget-click listener.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;

/** An ad picture: a tap on it goes to its widget-click listener with a plain click config. */
public class AdImageView extends ImageView {
    private OnADWidgetClickListener widgetClickListener;

    public AdImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be set after construction or never; with none, taps are
                // ignored.
                if (widgetClickListener != null) {
                    // A fresh AdConfig from its no-argument constructor is built for each tap, so
                    // nothing from the touch itself (point, area, jump) is passed, unlike
                    // ClickableView.clickConfig.
                    widgetClickListener.onWidgetClick(v, new AdConfig());
                }
            }
        });
    }

    public void setOnADWidgetClickListener(OnADWidgetClickListener listener) {
        this.widgetClickListener = listener;
    }
}
