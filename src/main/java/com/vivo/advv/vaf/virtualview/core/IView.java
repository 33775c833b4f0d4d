/*
 * Measure and layout contract using Android-style measure specs and left, top, right, bottom
 * bounds, plus getters for the measured size.
 */
package com.vivo.advv.vaf.virtualview.core;

/** Measure and layout calls the template engine makes on a view. */
public interface IView {
    void measureComponent(int widthMeasureSpec, int heightMeasureSpec);

    void comLayout(int l, int t, int r, int b);

    void onComMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onComLayout(boolean changed, int l, int t, int r, int b);

    int getComMeasuredWidth();

    int getComMeasuredHeight();
}
