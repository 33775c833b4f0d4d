/*
 * Reveals its children through a horizontal band that grows from the vertical centre to the full
 * height as progress goes from 0 to 1. startAnimators runs a 200 ms eased ValueAnimator from the
 * current progress to 1 and feeds each value to setProgress, which redraws. draw works out the
 * band, clips to it, and paints a backdrop drawable, then the children, then an edge drawable at
 * the band's top and bottom.
 */
package com.vivo.mobilead.unified.base.view.animated;

import app.crypto.text.XorDecoder;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.jh.gddrmj.vivo.R;
import androidx.annotation.FloatRange;
import com.vivo.mobilead.util.BitmapUtils;

public class ProgressClipView extends AnimatableView {

    private final Drawable topEdge;
    private final Drawable bottomEdge;

    private final Rect clipRect = new Rect();
    /**
     * Kept between 0 and 1: 0 shows only a band twice the edge height, 1 shows the whole view.
     */
    private float progress = 0;
    private ValueAnimator progressAnimator;

    public ProgressClipView(Context context) {
        this(context, null);
    }

    public ProgressClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        topEdge = BitmapUtils.loadDrawable(context, XorDecoder.decode(new byte[]{}, 119));
        bottomEdge = getResources().getDrawable(R.drawable.x7s);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setProgress(@FloatRange(from = 0.0, to = 1.0) float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void startAnimators() {
        // A running animator is left alone, so repeated calls don't restart it.
        if (progressAnimator != null && progressAnimator.isStarted()) {
            return;
        }
        // Starts from the current progress, so a cancelled reveal resumes where it stopped; at 1
        // no animator is created and no end callback comes from here.
        if (progress < 1f) {
            progressAnimator = ValueAnimator.ofFloat(progress, 1f);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setProgress((float) animation.getAnimatedValue());
                }
            });
            progressAnimator.addListener(animatorListener);
            Path path = new Path();
            // The path starts at the origin, so the curve runs from (0,0) to (1,1) as
            // PathInterpolator requires, with control points (0,0) and (0.5,0.78).
            path.cubicTo(0 , 0, 0.5f, 0.78f, 1.00f, 1.00f);
            Interpolator interpolator = new PathInterpolator(path);
            progressAnimator.setInterpolator(interpolator);
            progressAnimator.setDuration(200);
            progressAnimator.start();
        }
    }

    @Override
    public void cancelAnimators() {
        if (progressAnimator != null) {
            // cancel runs before removeListener, so a listener on a running animator still gets
            // its end callback; clearing the field lets the next startAnimators build a fresh
            // animator.
            progressAnimator.cancel();
            progressAnimator.removeListener(animatorListener);
            progressAnimator = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int layerWrap = canvas.getSaveCount();
        int height = getHeight();
        int width = getWidth();
        int halfHeight = height >> 1;
        // The edge strip is 6% of the width, for example 18 px in a 300 px wide view.
        int edgeHeight = (int) (width * 0.06f);

        // the visible band grows from the vertical center outwards with progress
        clipRect.top = (int) ((halfHeight - edgeHeight) * (1 - progress));
        // Example with height 400 and width 300: halfHeight is 200 and edgeHeight 18; progress 0
        // gives top 182 and bottom 218, 0.5 gives 91 and 309, and 1 gives 0 and 400.
        clipRect.bottom = (int) (halfHeight + edgeHeight + (halfHeight - edgeHeight) * progress);
        clipRect.left = 0;
        clipRect.right = width;

        canvas.clipRect(clipRect);
        // The backdrop is drawn before the children, so it sits behind them, clipped to the band.
        drawEdges(canvas);
        super.draw(canvas);
        // The edge drawable is drawn after the children, covering one edge-height strip at the top
        // of the band and another at the bottom.
        topEdge.setBounds(clipRect.left, clipRect.top, clipRect.right, clipRect.top + edgeHeight);
        topEdge.draw(canvas);

        topEdge.setBounds(clipRect.left, clipRect.bottom - edgeHeight, clipRect.right, clipRect.bottom);
        topEdge.draw(canvas);
        canvas.restoreToCount(layerWrap);

    }

    private void drawEdges(Canvas canvas) {
        // Insets the backdrop by 5% of the width on each side, 15 px in a 300 px view, and spans
        // the full height.
        int horizontalPadding = (int) (getWidth() * 0.05);
        bottomEdge.setBounds(horizontalPadding, 0, getWidth() - horizontalPadding, getHeight());
        bottomEdge.draw(canvas);
    }

    @Override
    public void setAnimationEnable(boolean animationEnable) {
        super.setAnimationEnable(animationEnable);
        if (!animationEnable) {
            // Without animation the band opens to the full height at once.
            setProgress(1f);
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
        if (progressAnimator != null) {
            // Also attaches the listener to an animator already built, so a listener set after
            // startAnimators still hears its end.
            progressAnimator.addListener(animatorListener);
        }
    }
}
