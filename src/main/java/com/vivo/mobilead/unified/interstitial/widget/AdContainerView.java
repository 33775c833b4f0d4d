/*
 * Records the latest touch position and turns each click into a widget-click call carrying those
 * coordinates.
 */
package com.vivo.mobilead.unified.interstitial.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.view.ClickableView;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;

/** The interstitial ad's container: keeps where it was touched and hands its clicks to a widget listener. */
public class AdContainerView extends RelativeLayout implements View.OnClickListener {
    protected int touchRawX;
    protected int touchRawY;
    protected int touchX;
    protected int touchY;
    protected OnADWidgetClickListener widgetClickListener;

    public AdContainerView(Context context) {
        super(context);
        // Registers itself as its own click listener; a later setOnClickListener call would
        // replace it and stop the widget listener from being called.
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(OnADWidgetClickListener listener) {
        this.widgetClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and up both record, so by the time a click fires the up position holds. The raw
        // values are screen coordinates; the others are relative to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        // Passing the event on to super keeps the normal press and click handling.
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (widgetClickListener != null) {
            widgetClickListener.onWidgetClick(v, ClickableView.clickConfig(v, touchRawX, touchRawY, touchX, touchY));
        }
    }
}
