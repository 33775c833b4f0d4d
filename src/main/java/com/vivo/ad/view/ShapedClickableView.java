/*
 * Extends ClickableView with per-corner rounding: the float[] constructor turns the outline clip
 * off by passing radius 0, and onDraw clips the canvas instead.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/** A clickable image clipped to a rounded shape: one corner radius, or eight radii (x, y per corner). */
public class ShapedClickableView extends ClickableView {
    private float[] radii;
    private final Path clipPath = new Path();

    public ShapedClickableView(Context context, int cornerRadius) {
        super(context, cornerRadius);
    }

    public ShapedClickableView(Context context, float[] radii) {
        super(context, 0);
        this.radii = radii;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only an array of exactly eight values clips; null or any other length draws unclipped.
        // The path is rebuilt on every draw from the current size.
        if (radii != null && radii.length == 8) {
            clipPath.reset();
            clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
