/*
 * Base of every template view: it holds the engine context, cache, scale factor and parsed
 * attributes, and forwards visibility, background and measurement to the Android view from
 * getNativeView. The setAttribute family returns false here, meaning the key was not handled, so
 * subclasses override them for the keys they support. Visibility is kept in the engine's own codes
 * and translated to Android constants.
 */
package com.vivo.advv.vaf.virtualview.core;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/** A view of a template: its name, action, visibility (1 visible, 2 gone) and attributes. */
public abstract class ViewBase {
    public static final int VISIBLE = 1;
    public static final int GONE = 2;

    /** Creates a view of one template type. */
    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    protected VafContext mContext;
    protected ViewCache mViewCache;
    /**
     * Starts at 1 and is replaced by onParseValueFinished.
     */
    protected float mScaleFactor = 1.0f;
    protected String mName;
    protected String mAction;
    protected String mActionParam;
    protected boolean mAutoDL;
    protected int mVisibility = VISIBLE;
    protected boolean mClickable;

    public ViewBase(VafContext context, ViewCache viewCache) {
        this.mContext = context;
        this.mViewCache = viewCache;
    }

    public abstract View getNativeView();

    public String getAction() {
        return mAction;
    }

    public String getActionParam() {
        return mActionParam;
    }

    public boolean isAutoDL() {
        return mAutoDL;
    }

    /** This view when its name matches, else null (containers search their children). */
    public ViewBase findViewBaseByName(String name) {
        // A null name never matches, even when mName is null.
        return name != null && name.equals(mName) ? this : null;
    }

    public int getVisibility() {
        return mVisibility;
    }

    /** The visibility the view ends up with: gone when it or its native view is not shown. */
    public int decideFinalVisibility() {
        View view = getNativeView();
        // Example: mVisibility VISIBLE with a native view that is INVISIBLE gives GONE; with no
        // native view, only mVisibility decides.
        if (mVisibility == GONE || (view != null && view.getVisibility() != View.VISIBLE)) {
            return GONE;
        }
        return VISIBLE;
    }

    public void setVisibility(int visibility) {
        this.mVisibility = visibility;
        View view = getNativeView();
        if (view != null) {
            // Any value other than GONE, including unknown codes, becomes View.VISIBLE.
            view.setVisibility(visibility == GONE ? View.GONE : View.VISIBLE);
        }
    }

    /** Whether the template marks the view clickable. */
    public boolean isClickable() {
        return mClickable;
    }

    /** Fills the view's background with a paint (a tiled bitmap shader). */
    public void setShaderPaint(final android.graphics.Paint paint) {
        View view = getNativeView();
        if (view != null) {
            android.graphics.drawable.ShapeDrawable drawable =
                    new android.graphics.drawable.ShapeDrawable(new android.graphics.drawable.shapes.RectShape());
            // Paint.set copies the given paint's settings, so later changes to the caller's paint
            // do not reach the background.
            drawable.getPaint().set(paint);
            view.setBackground(drawable);
        }
    }

    public void setBackgroundImg(android.graphics.Bitmap bitmap) {
        View view = getNativeView();
        if (view != null) {
            view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), bitmap));
        }
    }

    public int getComMeasuredWidth() {
        View view = getNativeView();
        // Without a native view the size is 0 rather than an error.
        return view == null ? 0 : view.getMeasuredWidth();
    }

    public int getComMeasuredHeight() {
        View view = getNativeView();
        return view == null ? 0 : view.getMeasuredHeight();
    }

    public int rp2px(float rp) {
        // Both overloads defer to ViewManager.rp2px, so the int and float forms give the same
        // pixels for the same value.
        return mContext.getViewManager().rp2px(rp);
    }

    public int rp2px(int rp) {
        return mContext.getViewManager().rp2px(rp);
    }

    /** Called after all attributes are set, with the template's scale factor. */
    public void onParseValueFinished(float scaleFactor) {
        // Only stores the factor; nothing here rescales values already set.
        this.mScaleFactor = scaleFactor;
    }

    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, float value) {
        return false;
    }

    public boolean setAttribute(int key, String value) {
        return false;
    }

    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    public boolean setPXAttribute(int key, int value) {
        return false;
    }
}
