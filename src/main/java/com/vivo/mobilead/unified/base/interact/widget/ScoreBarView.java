/*
 * A virtual-view node wrapping a small, read-only five-star RatingBar, which it hands to the base
 * class as the native view.
 */
package com.vivo.mobilead.unified.base.interact.widget;

import android.widget.RatingBar;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** The app's score of a template as five stars. */
public class ScoreBarView extends NativeViewBase {
    private final RatingBar ratingBar;

    public ScoreBarView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        ratingBar = new RatingBar(context.forViewConstruction(), null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setNumStars(5);
        // A 0.1 step lets a score show fractional stars. For example, 4.3 fills four stars and
        // part of the fifth instead of snapping to a half star.
        ratingBar.setStepSize(0.1f);
        // Indicator mode stops the user from changing the score by touch.
        ratingBar.setIsIndicator(true);
        __mNative = ratingBar;
    }

    public void setScore(float score) {
        ratingBar.setRating(score);
    }
}
