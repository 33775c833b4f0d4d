/*
 * Builds an AdConfig from the inherited touch coordinates and the clicked view on each click,
 * fills in extra click details through SysUtils, and forwards it to the inherited widget click
 * listener when one is present.
 */
package com.vivo.mobilead.unified.base.view.interactive;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickableLayout;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.config.ApiConfig;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.SysUtils;

public class ClickableAdView extends ClickableLayout implements S8View {
    private String textOne = StringDecoder.decryptString(new byte[]{}, 42);
    private String textTwo = XorDecoder.decode(new byte[]{70}, 117);
    private String textThree = XorDecoder.decode(new byte[]{1}, 52);

    public ClickableAdView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Unlike the jump-aware views, this path has no try block, so a failure in create,
        // withView or fillClickInfo propagates and skips the listener.
        AdConfig adConfig = (AdConfig.create(this.touchRawX, this.touchRawY, this.touchX, this.touchY, false, ApiConfig.DEFAULT)).withView(v);
        SysUtils.fillClickInfo(v, adConfig);
        if (this.widgetClickListener != null) {
            this.widgetClickListener.onWidgetClick(v, adConfig);
        }

    }
}
