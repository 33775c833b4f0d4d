/*
 * Records where the last touch ended and reports the following click with those coordinates plus
 * NativeManager area and jump data. It keeps its own coordinates and listener instead of inherited
 * ones, so onTouchEvent must store the position before the click reaches onClick.
 */
package com.vivo.mobilead.unified.base.view.interactive;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.config.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.widget.AdContainerView;
import com.vivo.mobilead.util.SysUtils;

public class InterstitialTouchAdView extends AdContainerView implements View.OnClickListener, S8View {
    private String textOne = StringDecoder.decryptString(new byte[]{}, 144);
    private String textTwo = XorDecoder.decode(new byte[]{-118}, 185);
    private String textThree = XorDecoder.decode(new byte[]{12}, 57);
    /**
     * All four coordinates start at 0 and stay 0 until the first ACTION_UP, so a click triggered
     * without a touch, such as performClick, reports 0,0.
     */
    private int localX = 0;
    private int localY = 0;
    private int rawX = 0;
    private int rawY = 0;
    /**
     * Set only through setOnADWidgetClickListener; onClick reads this field, not any listener held
     * by the parent.
     */
    private OnADWidgetClickListener clickListener;

    public InterstitialTouchAdView(Context context) {
        super(context);
        // Registers itself as click listener, so View's own click dispatch calls onClick here.
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AdConfig adConfig = new AdConfig();

        try {
            // Any Exception is swallowed; the listener then gets either the blank config or, if
            // only fillClickInfo failed, the built one.
            adConfig = (AdConfig.create(this.rawX, this.rawY, this.localX, this.localY, false, ApiConfig.DEFAULT)).withArea(NativeManager.getInstance().getArea(v)).withJump(NativeManager.getInstance().handlerJump(v));
            SysUtils.fillClickInfo(v, adConfig);
        } catch (Exception ignored) {
        }

        if (this.clickListener != null) {
            this.clickListener.onWidgetClick(v, adConfig);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 1: ACTION_UP, remember where the touch ended
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Float positions are truncated by the cast, for example a raw X of 120.7 is stored as
            // 120.
            this.rawX = (int)event.getRawX();
            this.rawY = (int)event.getRawY();
            this.localX = (int)event.getX();
            this.localY = (int)event.getY();
        }

        // The coordinates are saved before super runs, because View.onTouchEvent is where an
        // ACTION_UP triggers the click that onClick reads them in.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(OnADWidgetClickListener listener) {
        // Replaces any earlier listener; passing null silences onClick.
        this.clickListener = listener;
    }
}
