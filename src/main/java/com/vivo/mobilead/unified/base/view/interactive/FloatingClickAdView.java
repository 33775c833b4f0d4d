/*
 * A ShapedClickableView whose clicks are reported with the touch coordinates plus jump and area
 * data looked up from NativeManager. The two constructors differ only in whether the parent gets
 * one corner radius or a radii array; both fill the string fields in their bodies after super
 * returns.
 */
package com.vivo.mobilead.unified.base.view.interactive;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ShapedClickableView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.config.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.SysUtils;

public class FloatingClickAdView extends ShapedClickableView implements S8View {


    private String textOne;
    private String textTwo;
    private String textThree;

    public FloatingClickAdView(Context context, int cornerRadius) {
        super(context, cornerRadius);
        this.textOne = StringDecoder.decryptString(new byte[]{}, 206);
        this.textTwo = XorDecoder.decode(new byte[]{-70}, 137);
        this.textThree = StringDecoder.decryptString(new byte[]{}, 49);
    }

    @Override
    public void onClick(View v) {
        // Kept as the value handed to the listener when building the detailed config throws.
        AdConfig adConfig = new AdConfig();

        try {
            // Exceptions from any step here are ignored; the assignment finishes before
            // fillClickInfo runs, so a failure there still leaves the built config in place.
            adConfig = (AdConfig.create(this.touchRawX, this.touchRawY, this.touchX, this.touchY, false, ApiConfig.DEFAULT)).withJump(NativeManager.getInstance().handlerJump(v)).withArea(NativeManager.getInstance().getArea(v));
            SysUtils.fillClickInfo(v, adConfig);
        } catch (Exception ignored) {
        }

        if (this.widgetClickListener != null) {
            this.widgetClickListener.onWidgetClick(v, adConfig);
        }

    }

    /**
     * Passes a per-corner radii array to the parent instead of the single radius used by the other
     * constructor.
     */
    public FloatingClickAdView(Context context, float[] radii) {
        super(context, radii);
        this.textOne = StringDecoder.decryptString(new byte[]{}, 208);
        this.textTwo = XorDecoder.decode(new byte[]{64}, 115);
        this.textThree = StringDecoder.decryptString(new byte[]{}, 239);
    }
}
