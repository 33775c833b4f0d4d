/*
 * Each click on this rounded ClickableView produces an AdConfig from the inherited touch
 * coordinates and the clicked view, completed by SysUtils and forwarded to the widget click
 * listener when one is set.
 */
package com.vivo.mobilead.unified.base.view.interactive;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickableView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.config.ApiConfig;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.SysUtils;

public class PlainClickAdView extends ClickableView implements S7View {
    private String textOne = StringDecoder.decryptString(new byte[]{}, 112);
    private String textTwo = XorDecoder.decode(new byte[]{-125}, 183);
    private String textThree = StringDecoder.decryptString(new byte[]{}, 85);

    public PlainClickAdView(Context context, int cornerRadius) {
        super(context, cornerRadius);
    }

    @Override
    public void onClick(View v) {
        // No exception handling here: a throw from create, withView or fillClickInfo leaves
        // onClick before the listener is called.
        AdConfig adConfig = (AdConfig.create(this.touchRawX, this.touchRawY, this.touchX, this.touchY, false, ApiConfig.DEFAULT)).withView(v);
        SysUtils.fillClickInfo(v, adConfig);
        if (this.widgetClickListener != null) {
            this.widgetClickListener.onWidgetClick(v, adConfig);
        }

    }
}
