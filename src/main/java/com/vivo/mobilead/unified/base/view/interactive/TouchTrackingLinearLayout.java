/*
 * Tracks touches on a LinearLayout the same way as the other TouchTracking layouts: the start
 * point on down, the end point on up, and a touched flag with a timestamp on up or cancel, all
 * stored in one TouchInfo that the ClickStatusCallback getters read.
 */
package com.vivo.mobilead.unified.base.view.interactive;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class TouchTrackingLinearLayout extends LinearLayout implements S3View, ClickStatusCallback {
    private String textTwo = XorDecoder.decode(new byte[]{50}, 1);
    private String textOne = StringDecoder.decryptString(new byte[]{}, 248);
    private String textThree = XorDecoder.decode(new byte[]{-26}, 211);
    private final TouchInfo touchInfo = new TouchInfo();

    /**
     * Only a context constructor exists, so this layout cannot be inflated from XML with an
     * attribute set.
     */
    public TouchTrackingLinearLayout(Context context) {
        super(context);
    }

    @Override
    public long getTouchTime() {
        // Milliseconds since the epoch of the last UP or CANCEL seen by onTouchEvent.
        return this.touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return this.touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return this.touchInfo.isTouch();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // 0: down, 1: up (falls through to record the touch), 3: cancel
        switch(e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // MOVE events match no case and change nothing; only down, up and cancel are
                // recorded.
                this.touchInfo.setStartCoordinate(e.getX(), e.getY());
                break;
            // Falls through on purpose so that an UP records both the end point and the touch
            // time.
            case MotionEvent.ACTION_UP:
                this.touchInfo.setEndCoordinate(e.getX(), e.getY());
            case MotionEvent.ACTION_CANCEL:
                this.touchInfo.setTouch(true, System.currentTimeMillis());
        }

        // Super's return value is passed on unchanged, so whether later events of a gesture arrive
        // depends on LinearLayout's handling of DOWN.
        return super.onTouchEvent(e);
    }
}
