/*
 * Reports clicks on a rounded ClickableView with the touch coordinates and NativeManager jump and
 * area data attached. Failures while building the config never prevent the listener call.
 */
package com.vivo.mobilead.unified.base.view.interactive;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickableView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.config.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.util.SysUtils;

public class NativeJumpAdView extends ClickableView implements S3View {
    private String textOne = XorDecoder.decode(new byte[]{86}, 101);
    private String textTwo = StringDecoder.decryptString(new byte[]{}, 122);
    private String textThree = StringDecoder.decryptString(new byte[]{}, 240);

    public NativeJumpAdView(Context context, int cornerRadius) {
        super(context, cornerRadius);
    }

    @Override
    public void onClick(View v) {
        // Fallback handed to the listener if anything in the try block throws.
        AdConfig adConfig = new AdConfig();

        try {
            // Catching Throwable means errors as well as exceptions fall back to the blank config,
            // or to the built one if only fillClickInfo fails.
            adConfig = (AdConfig.create(this.touchRawX, this.touchRawY, this.touchX, this.touchY, false, ApiConfig.DEFAULT)).withJump(NativeManager.getInstance().handlerJump(v)).withArea(NativeManager.getInstance().getArea(v));
            SysUtils.fillClickInfo(v, adConfig);
        } catch (Throwable ignored) {
        }

        if (this.widgetClickListener != null) {
            this.widgetClickListener.onWidgetClick(v, adConfig);
        }

    }
}
