/*
 * A RelativeLayout that stores each gesture's start point, end point and end time in a TouchInfo
 * and answers the ClickStatusCallback queries from it. The down event sets the start point, up
 * sets the end point and then falls into cancel, which marks the touch with the current time.
 */
package com.vivo.mobilead.unified.base.view.interactive;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class TouchTrackingRelativeLayout extends RelativeLayout implements S8View, ClickStatusCallback {
    private String textOne = StringDecoder.decryptString(new byte[]{}, 92);
    private String textTwo = StringDecoder.decryptString(new byte[]{}, 220);
    private String textThree = XorDecoder.decode(new byte[]{52}, 1);
    /**
     * Shared by onTouchEvent, which writes it, and the three getters, which read it.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    @Override
    public long getTouchTime() {
        // Gives the time set by the last UP or CANCEL.
        return this.touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return this.touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        // Reports TouchInfo's touched flag, which onTouchEvent sets to true on UP or CANCEL and
        // never clears.
        return this.touchInfo.isTouch();
    }

    public TouchTrackingRelativeLayout(Context context) {
        // The one- and two-argument constructors pass null attributes and style 0 down the chain.
        this(context, null);
    }

    public TouchTrackingRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchTrackingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // 0: down, 1: up (falls through to record the touch), 3: cancel
        switch(e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the start point changes on down; the end point and time still describe the
                // previous gesture until UP or CANCEL arrives.
                this.touchInfo.setStartCoordinate(e.getX(), e.getY());
                break;
            case MotionEvent.ACTION_UP:
                // With no break, UP also runs the CANCEL branch, so both the end point and the
                // timestamp are recorded.
                this.touchInfo.setEndCoordinate(e.getX(), e.getY());
            case MotionEvent.ACTION_CANCEL:
                this.touchInfo.setTouch(true, System.currentTimeMillis());
        }

        // Whether UP and CANCEL reach this method depends on the parent consuming DOWN, since
        // super's result is returned as is.
        return super.onTouchEvent(e);
    }
}
