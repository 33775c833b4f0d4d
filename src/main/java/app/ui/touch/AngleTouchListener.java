/*
 * Turns touches on a view into clicks according to a touch mode from the click config. A down
 * records the start point. In mode 2, a move checks once per gesture whether the finger passed the
 * slop outside the allowed angles. A release decides whether to click and whether to reset. Angles
 * come from isInAngleRange, measured from the down point against the ranges parsed in the
 * constructor. resetState ends a one-shot config by dropping to mode 0 and releasing the owner's
 * player.
 */
package app.ui.touch;

import app.ad.data.AngleConfig;
import app.ad.data.ClickConfig;
import app.image.decode.Logger;
import common.util.Dimensions;
import common.view.state.ViewPressState;

import android.view.MotionEvent;
import android.view.View;

import org.json.JSONArray;

/**
 * Performs clicks according to the touch mode. In mode 2 a release, and a move beyond the slop,
 * are checked against the angle ranges measured around the down point.
 */
public class AngleTouchListener implements View.OnTouchListener {

    public final int slop; // Threshold for moving.
    public boolean moved;
    // When first touch down this value will be set.
    public float downX;
    public float downY;
    public boolean disabled = false;

    // AngleRange array which are valid for clicking
    public int[] angleRanges = {};
    public int rangeCount;

    // 0: click only, 1: click and reset on release, 2: click and reset on release only within the angle ranges.
    public int touchMode;

    public final ClickConfig clickConfig;

    public final PlayerHolder owner;

    public AngleTouchListener(ClickConfig clickConfig, int defaultSlop, PlayerHolder owner) {
        this.clickConfig = clickConfig;
        this.slop = Dimensions.toPixels(defaultSlop);
        this.owner = owner;
        touchMode = clickConfig.getTouchMode();
        // Format: [start1, end1, start2, end2...] in degrees; a missing end defaults to 360.
        AngleConfig configInfo = clickConfig.getAngleConfig();
        if (configInfo != null) {
            JSONArray array = configInfo.getAngleRanges();
            // Pairs are rounded up, so [0, 90, 270] gives two ranges, the second being 270..360
            // through the optInt default. With no ranges, isInAngleRange always returns false, so
            // mode 2 never clicks.
            rangeCount = array == null ? 0 : (array.length() + 1) / 2;
            if (rangeCount > 0) {
                angleRanges = new int[rangeCount * 2];
                for (int i = 0; i < rangeCount; i++) {
                    angleRanges[i * 2] = rangeCount > 0 ? array.optInt(i * 2, 0) : 0;
                    angleRanges[i * 2 + 1] = rangeCount > 0 ? array.optInt(i * 2 + 1, 360) : 360;
                }
            }
        }
    }

    public final void resetState() {
        // Only one-shot configs reset; afterwards every release clicks with no range check.
        if (clickConfig.isOneShot()) {
            touchMode = 0;
            if (owner.player != null) {
                owner.player.release();
            }
        }
    }

    public void disable() {
        this.disabled = true;
    }

    /**
     * Measures the direction from the down point in degrees, 0 to 360: 0 points right and 90
     * straight down, since screen y grows downward. Returns true once any range holds the angle.
     * When start < end, the range holds start to end inclusive; when start >= end, it wraps past
     * 0, so [300, 60] holds 350 but not 180. A point at the down point has no angle and counts as
     * inside the first range.
     */
    public final boolean isInAngleRange(float x, float y) {
        double angle;
        float deltaX = x - downX;
        float deltaY = y - downY;
        if (deltaX == 0 && deltaY == 0) {
            angle = Double.NaN;
        } else {
            angle = Math.atan2(deltaY, deltaX) / Math.PI * 180;
            if (angle < 0) {
                angle += 360;
            }
        }
        for (int i = 0; i < rangeCount; i++) {
            if (!Double.isNaN(angle) && ((angleRanges[i * 2] < angleRanges[i * 2 + 1] && (angle < angleRanges[i * 2] || angle > angleRanges[i * 2 + 1]))
                        || (angleRanges[i * 2] >= angleRanges[i * 2 + 1] && angle < angleRanges[i * 2] && angle > angleRanges[i * 2 + 1]))) {
                continue;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (disabled) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downX = event.getX();
                downY = event.getY();
                // This forces mode 0 for the rest of this listener's life, not only this gesture.
                if (clickConfig.isTouchModeDisabled()) {
                    touchMode = 0;
                }
                if (touchMode > 0) {
                    ViewPressState.setPressed(v, true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchMode == 2) {	// 点击释放, 首先需要坐标检测
                    if (isInAngleRange(event.getX(), event.getY())) {
                        v.performClick();
                    } else {
                        // The release is consumed with no click and no reset, so one-shot state
                        // survives.
                        return true;
                    }
                } else {
                    v.performClick();
                    // Mode 0 clicks without resetting; mode 1 goes on to resetState.
                    if (touchMode != 1) {
                        return true;
                    }
                }
                resetState();
                return true;
            case MotionEvent.ACTION_MOVE:
                // moved is cleared on the next down, so each gesture is checked at most once.
                if (touchMode != 2 || moved) {
                    break;
                }
                float deltaY = event.getY() - downY;
                float deltaX = event.getX() - downX;
                double deltaDistance = Math.hypot(deltaX, deltaY);
                Logger.logArgs("moving process detect delta x = %.2f, delta y = %.2f, hypot = %.2f, slop = %d", deltaX, deltaY, deltaDistance, this.slop);
                // With a slop of 10 px, a move of (6, 8) gives a hypot of 10, which is not beyond
                // the slop, so nothing changes yet.
                if (deltaDistance > slop) {
                    if (!isInAngleRange(event.getX(), event.getY())) {
                        ViewPressState.setPressed(v, false);
                    }
                    moved = true;
                }
        }
        return false;
    }

}
