/*
 * Linear layout that acts as its own click listener and keeps the last down or up touch point in
 * raw screen and local coordinates, for use by a click handler. Its onClick is empty, so a tap has
 * no effect unless a subclass overrides it.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;

/** A linear layout that keeps where it was touched and hands its clicks to a widget listener through onClick. */
public class ClickableLinearLayout extends LinearLayout implements View.OnClickListener {
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected OnADWidgetClickListener widgetClickListener;

    public ClickableLinearLayout(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(OnADWidgetClickListener listener) {
        this.widgetClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Moves are skipped, so once a click fires the fields hold the up point. The capture
        // happens in dispatchTouchEvent, ahead of the children, so taps on child views are
        // recorded as well.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
    }
}
