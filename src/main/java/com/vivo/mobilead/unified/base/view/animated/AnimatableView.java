/*
 * Leaves the animators themselves to subclasses and only sequences them. Once attached, and if
 * animation is enabled, it posts startAnimators(); on detach it cancels them.
 */
package com.vivo.mobilead.unified.base.view.animated;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A view that reveals its content with animators, started once it is laid out (when animation is enabled);
 * animatorListener hears their end.
 */
public abstract class AnimatableView extends FrameLayout {
    protected Animator.AnimatorListener animatorListener;
    /**
     * Read only in onAttachedToWindow, so it must be set before the view is attached to take
     * effect.
     */
    private boolean animationEnable = true;

    public AnimatableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void startAnimators();

    public abstract void cancelAnimators();

    public abstract void setAnimatorListener(Animator.AnimatorListener animatorListener);

    public void setAnimationEnable(boolean animationEnable) {
        this.animationEnable = animationEnable;
    }

    /** Adds the revealed content. */
    public void addContent(View view) {
        addView(view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animationEnable) {
            // Posting defers the start until the attach pass has finished, so subclasses animate a
            // view that has been laid out.
            post(new Runnable() {
                @Override
                public void run() {
                    startAnimators();
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before super, so the animators stop while the view is still attached.
        cancelAnimators();
        super.onDetachedFromWindow();
    }
}
