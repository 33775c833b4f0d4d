/*
 * A FrameLayout that records touch start and end points and the time of the last touch end in a
 * TouchInfo, and exposes those through the ClickStatusCallback getters. Only onTouchEvent writes
 * to the TouchInfo; the getters only read from it.
 */
package com.vivo.mobilead.unified.base.view.interactive;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TouchTrackingFrameLayout extends FrameLayout implements S8View, ClickStatusCallback {
    private String textOne = XorDecoder.decode(new byte[]{-44}, 229);
    private String textTwo = StringDecoder.decryptString(new byte[]{}, 7);
    private String textThree = XorDecoder.decode(new byte[]{72}, 125);
    /**
     * Final and per instance, so each layout keeps its own touch record across gestures, with
     * later gestures overwriting earlier values.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    @Override
    public long getTouchTime() {
        // Returns the time of the last ACTION_UP or ACTION_CANCEL in milliseconds from
        // System.currentTimeMillis.
        return this.touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        // Read straight from TouchInfo; onTouchEvent never sets a click state, so only TouchInfo
        // decides this value.
        return this.touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return this.touchInfo.isTouch();
    }

    public TouchTrackingFrameLayout(@NonNull Context context) {
        // Chains to the three-argument constructor with no attributes and style 0.
        this(context, null);
    }

    public TouchTrackingFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchTrackingFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // 0: down, 1: up (falls through to record the touch), 3: cancel
        switch(e.getAction()) {
            // A new gesture only overwrites the start point; the end point and touch flag from the
            // previous gesture remain until UP or CANCEL.
            case MotionEvent.ACTION_DOWN:
                this.touchInfo.setStartCoordinate(e.getX(), e.getY());
                break;
            // There is no break, so after storing the end point this case continues into the
            // CANCEL case and is timestamped as well.
            case MotionEvent.ACTION_UP:
                this.touchInfo.setEndCoordinate(e.getX(), e.getY());
            // A cancel marks the touch and time but leaves the end point from the previous gesture
            // unchanged.
            case MotionEvent.ACTION_CANCEL:
                this.touchInfo.setTouch(true, System.currentTimeMillis());
        }

        // Returning super's result means that unless this layout consumes ACTION_DOWN, for example
        // by being clickable, the rest of the gesture is not delivered here and the UP and CANCEL
        // cases do not run.
        return super.onTouchEvent(e);
    }
}
