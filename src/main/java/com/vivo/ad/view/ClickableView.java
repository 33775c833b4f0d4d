/*
 * Image view that acts as its own click listener, optionally clips itself to a rounded rectangle,
 * and records the last down or up touch point. The static clickConfig builds a click configuration
 * from such points plus the view's ad area and jump decision taken from NativeManager.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Outline;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.config.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;
import com.vivo.mobilead.util.SysUtils;

/** An image with rounded corners that keeps where it was touched and hands its clicks to a widget listener. */
public class ClickableView extends ImageView implements View.OnClickListener {
    protected int touchRawX;
    protected int touchRawY;
    protected int touchX;
    protected int touchY;
    protected OnADWidgetClickListener widgetClickListener;

    public ClickableView(Context context, final int cornerRadius) {
        super(context);
        setOnClickListener(this);
        // With a radius of 0 or less no outline clip is set, which is how ShapedClickableView
        // turns it off before clipping with its own path.
        if (cornerRadius > 0) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline is computed from the current size whenever it is asked for, so
                    // it follows resizes; for example, a 200x100 view with radius 12 clips to a
                    // 200x100 rectangle with 12-px corners.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                }
            });
            setClipToOutline(true);
        }
    }

    public void setOnADWidgetClickListener(OnADWidgetClickListener listener) {
        this.widgetClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Recorded in onTouchEvent rather than on dispatch, so only touches this view itself
        // receives are seen; since a click follows ACTION_UP, the fields then hold the up point.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
    }

    /** The click config of a tap on v at the given points: its ad area and whether it jumps. */
    public static AdConfig clickConfig(View v, int rawX, int rawY, int x, int y) {
        // false and ApiConfig.DEFAULT are passed as fixed values, while area and jump are asked of
        // the NativeManager singleton for this view.
        AdConfig adConfig = AdConfig.create(rawX, rawY, x, y, false, ApiConfig.DEFAULT)
                .withArea(NativeManager.getInstance().getArea(v))
                .withJump(NativeManager.getInstance().handlerJump(v));
        // The config goes to SysUtils.fillClickInfo with the view only after area and jump are
        // set, and the same object is returned.
        SysUtils.fillClickInfo(v, adConfig);
        return adConfig;
    }
}
