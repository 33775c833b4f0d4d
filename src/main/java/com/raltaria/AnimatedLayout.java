/*
 * A RelativeLayout that holds references to image, text and indicator children, a list of
 * AnimatorSets, a page index, an animation duration and an animating flag. Each constructor leads
 * into the three-argument one, which calls a native setup method once the superclass is built.
 * Measuring, detaching and every animation helper are native as well.
 */
package com.raltaria;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.util.ktEE;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.widget.Indicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画布局组件
 * 继承自RelativeLayout
 */
public class AnimatedLayout extends RelativeLayout {

    // ===== 视图引用 =====
    private ImageView bgImage;
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView titleText;

    // ===== 指示器引用 =====
    private Indicator startIndicator;
    private Indicator centerIndicator;
    private Indicator endIndicator;

    // 动画集合，用于管理动画状态
    private List<AnimatorSet> runningAnimators = new ArrayList<>();

    private int pageIndex;
    private int animDuration;
    private boolean animating;

    static {
        ktEE.classes3Init0(733);
    }

    public AnimatedLayout(Context context) {
        this(context, null);
    }

    public AnimatedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each constructor path reaches this call exactly once, after super has set up the layout.
        OOoooO0();
    }

    // 以下方法由本地代码实现
    private native void OOoooO0();

    public native TextView O0O0Oo0();


    @Override
    public native void onMeasure(int widthSpec, int heightSpec);

    @Override
    public native void onDetachedFromWindow();

    private native void o0O0ooO0(ImageView imageView, long delay, int translationX, int translationY);

    private native AnimatorSet OOOOo0o(View view1, long delay, int alpha);

    private native AnimatorSet OOO0OOO0(Indicator indicatorView, long delay, int width, int height);

    private native void o0oo0o0(Indicator indicator, int pageIndex, int offset);

    public native void O0OOoO(int value);

    public native void OOO0o(int value);

    private native void OOoO0o0(int targetPageIndex, int direction);
}
