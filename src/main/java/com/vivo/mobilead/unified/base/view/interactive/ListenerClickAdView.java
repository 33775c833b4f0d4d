/*
 * A DownloadButton whose click, when a listener is set, calls prepareClick on clickTarget and then
 * reports an AdConfig built with the touch coordinates, the flag true, click flag 1, ratio -1.0
 * and NativeManager area and jump data.
 */
package com.vivo.mobilead.unified.base.view.interactive;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.config.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.DownloadButton;
import com.vivo.mobilead.util.SysUtils;

public class ListenerClickAdView extends DownloadButton implements S2View {
    private String textOne = XorDecoder.decode(new byte[]{-105}, 166);
    private String textTwo = StringDecoder.decryptString(new byte[]{}, 136);
    private String textThree = XorDecoder.decode(new byte[]{-103}, 172);

    public ListenerClickAdView(Context context) {
        // The shorter constructors chain down to the three-argument one with a null attribute set
        // and style 0.
        this(context, null);
    }

    public ListenerClickAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListenerClickAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // Without a listener nothing runs, not even prepareClick, unlike the sibling views that
        // build the config first.
        if (this.widgetClickListener != null) {
            // prepareClick runs before the config is built, so it still runs when the build later
            // throws.
            this.prepareClick(this.clickTarget);
            AdConfig adConfig = new AdConfig();

            try {
                // Throwable rather than Exception is caught, so errors in these calls are
                // swallowed too and the blank config is sent.
                adConfig = (AdConfig.create(this.touchRawX, this.touchRawY, this.touchX, this.touchY, true, ApiConfig.DEFAULT))
                        .withClickFlag(1)
                        .withRatio(-1.0)
                        .withRatio(-1.0)
                        .withArea(NativeManager.getInstance().getArea(v))
                        .withJump(NativeManager.getInstance().handlerJump(v));
                SysUtils.fillClickInfo(v, adConfig);
            } catch (Throwable ignored) {
            }

            // Reached whether or not the build succeeded, so the listener always gets exactly one
            // call per click.
            this.widgetClickListener.onWidgetClick(v, adConfig);
        }
    }

}
