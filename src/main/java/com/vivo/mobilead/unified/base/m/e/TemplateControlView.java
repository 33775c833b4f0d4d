/*
 * Turns a FrameLayout into a clickable template view. A touch listener stores where each press
 * went down, and the click listener that fires afterwards hands those coordinates, the
 * auto-download flag and the parsed action parameter to the bound AdClickHandler. The handler
 * comes from setClickHandler and the ad from bindAd, and a click before both are set is dropped.
 * The screen-position getters measure the bar and its linked target afresh on every call, so they
 * reflect the current layout.
 */
package com.vivo.mobilead.unified.base.m.e;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.layout.VafParamUtils;
import com.vivo.mobilead.unified.base.vaf.AdClickHandler;

/**
 * The control bar of the reward page's template: shown when the video ends (i()), hidden when the page
 * closes (j()) or replays (k()). A tap on it is a click of the ad, handed to the page's click handler with
 * where it hit; getPositionX(), getPositionY() and getClickLinkPosition() tell where the bar and its target
 * view are on screen.
 */
public class TemplateControlView extends NativeViewBase {
    private final FrameLayout bar;
    private AdClickHandler clickHandler;
    private AdModel adModel;
    private ViewBase target;
    /**
     * Screen (raw) and view-local coordinates of the last ACTION_DOWN, reused by the click that
     * follows it.
     */
    private int rawX;
    private int rawY;
    private int x;
    private int y;

    @SuppressLint("ClickableViewAccessibility")
    public TemplateControlView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        bar = new FrameLayout(context.forViewConstruction());
        bar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    rawX = (int) event.getRawX();
                    rawY = (int) event.getRawY();
                    x = (int) event.getX();
                    y = (int) event.getY();
                }
                // Returning false leaves the event to the FrameLayout, whose own touch handling is
                // what fires the click listener below.
                return false;
            }
        });
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickHandler != null && adModel != null) {
                    // This view itself is passed as the clicked view, together with the press
                    // coordinates rather than the release point.
                    clickHandler.onClick(TemplateControlView.this, isAutoDL(), VafParamUtils.parseActionParam(TemplateControlView.this), rawX, rawY, x, y);
                }
            }
        });
        __mNative = bar;
    }

    /** The video ended: the bar shows. */
    public void i() {
        setVisibility(VISIBLE);
    }

    /** The page closes: the bar hides. */
    public void j() {
        setVisibility(GONE);
    }

    /** The video replays: the bar hides until it ends again. */
    public void k() {
        setVisibility(GONE);
    }

    /** The bar's left on screen. */
    public double getPositionX() {
        return location(bar)[0];
    }

    /** The top on screen of the view the bar links to. */
    public double getClickLinkPosition() {
        View view = target == null ? null : target.getNativeView();
        // Returns 0 when bindAd gave no target or the target has no native view. Otherwise it
        // returns the target's top on screen, e.g. 640 for a view whose top sits 640 px below the
        // top of the screen.
        return view == null ? 0 : location(view)[1];
    }

    /** The bar's top on screen. */
    public double getPositionY() {
        return location(bar)[1];
    }

    /** The report id of the bar's clicks: the template's action parameter. */
    public String getReportId() {
        return getActionParam();
    }

    public void setClickHandler(AdClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    /** The ad the bar clicks, and the view it links to. */
    public void bindAd(AdModel adModel, ViewBase target) {
        this.adModel = adModel;
        this.target = target;
    }

    /**
     * getLocationOnScreen fills index 0 with x and index 1 with y, and a new array is made for
     * each query.
     */
    private static int[] location(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }
}
