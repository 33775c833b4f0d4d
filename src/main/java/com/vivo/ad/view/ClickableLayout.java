/*
 * Frame layout that registers itself as its own click listener and records the last down or up
 * touch position, both screen-absolute (raw) and relative to the layout, so a click handler can
 * report where the tap landed. onClick is empty here, so taps do nothing unless it is overridden.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;

/** A layout that keeps where it was touched and hands its clicks to a widget listener through onClick. */
public class ClickableLayout extends FrameLayout implements View.OnClickListener {
    protected int touchRawX;
    protected int touchRawY;
    protected int touchX;
    protected int touchY;
    protected OnADWidgetClickListener widgetClickListener;

    public ClickableLayout(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(OnADWidgetClickListener listener) {
        this.widgetClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only down and up are recorded, so after a click the fields hold the up point. Recording
        // in dispatchTouchEvent happens before children get the event, so touches that land on
        // children are captured too.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
    }
}
