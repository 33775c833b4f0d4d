/*
 * A TextView that is its own click listener and shows the install-state text the downloader sets.
 * onTouchEvent stores the press and release coordinates before normal touch handling runs. When a
 * click is then handled, the fields hold the release point for subclasses to report to the widget
 * listener.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;

/**
 * An ad's download button: shows the install state text the downloader sets, keeps where it was
 * touched and hands its clicks to a widget listener through onClick.
 */
public class DownloadButton extends TextView implements View.OnClickListener {
    protected int touchRawX;
    protected int touchRawY;
    protected int touchX;
    protected int touchY;
    /** The view the click acts on: this button. */
    protected View clickTarget = this;
    protected OnADWidgetClickListener widgetClickListener;

    public DownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(OnADWidgetClickListener listener) {
        this.widgetClickListener = listener;
    }

    /** Shows the downloader's install state. */
    public void setInstallText(String text) {
        setText(text);
    }

    /** Ends the pressed state of the target before the click is handed on. */
    protected void prepareClick(View target) {
        // A null target is skipped.
        if (target != null) {
            target.setPressed(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both DOWN and UP overwrite the fields, so after a tap they hold where the finger lifted.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        // super keeps the TextView's own press and click handling, which is what calls onClick.
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
    }
}
