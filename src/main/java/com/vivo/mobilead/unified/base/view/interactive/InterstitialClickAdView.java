/*
 * Wraps an interstitial AdContainerView so a click yields an AdConfig with the inherited touch
 * coordinates and the clicked view, enriched by SysUtils, and is then delivered to the inherited
 * widget click listener if one is registered.
 */
package com.vivo.mobilead.unified.base.view.interactive;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.config.ApiConfig;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.interstitial.widget.AdContainerView;
import com.vivo.mobilead.util.SysUtils;

public class InterstitialClickAdView extends AdContainerView implements S7View {
    private String textOne = XorDecoder.decode(new byte[]{-52}, 253);
    private String textTwo = StringDecoder.decryptString(new byte[]{}, 3);
    private String textThree = StringDecoder.decryptString(new byte[]{}, 230);

    public InterstitialClickAdView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Nothing here catches exceptions, so a failure while building or filling the config stops
        // the click from reaching the listener.
        AdConfig adConfig = (AdConfig.create(this.touchRawX, this.touchRawY, this.touchX, this.touchY, false, ApiConfig.DEFAULT)).withView(v);
        SysUtils.fillClickInfo(v, adConfig);
        if (this.widgetClickListener != null) {
            this.widgetClickListener.onWidgetClick(v, adConfig);
        }

    }
}
