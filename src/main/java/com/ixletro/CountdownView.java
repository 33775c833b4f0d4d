/*
 * A custom view that draws a countdown ring made of a background ring, a progress arc and text.
 * The two-argument constructor reads the colors, stroke width, text and text size from XML
 * attributes, and uses a default for any attribute that is absent. Setup, measuring, drawing and
 * timer control are declared native, so the Java side mostly holds state. The public static
 * accessors let code outside the instance read the duration, text and listener, and write the
 * progress and text fields.
 */
package com.ixletro;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.util.ktEE;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.jh.gddrmj.vivo.R;

/**
 * 自定义倒计时圆环组件
 */
public class CountdownView extends View {
    // ========== 日志标识 ==========
    private static final String TAG;

    // ========== 默认样式常量 ==========
    private static final int DEFAULT_RING_COLOR = 0x50555555;       // 默认背景环颜色（半透明灰色）
    /**
     * The stroke width and text size defaults are the fallback values given to getDimension, which
     * returns them unchanged, so they are raw pixels rather than density-scaled units.
     */
    private static final float DEFAULT_STROKE_WIDTH = 5;            // 默认描边宽度
    private static final int DEFAULT_PROGRESS_COLOR = 0xff6ADBFE;   // 默认进度颜色
    private static final int DEFAULT_TEXT_COLOR = 0xffffffff;       // 默认文字颜色
    private static final float DEFAULT_TEXT_SIZE = 50;              // 默认文字大小

    // ========== 样式属性 ==========
    private int ringColor;      // 背景环颜色
    private float strokeWidth;  // 描边宽度
    private int progressColor;  // 进度颜色
    private int textColor;      // 文字颜色
    private float textSize;     // 文字大小

    // ========== 画笔相关 ==========
    private Paint ringPaint;        // 背景环画笔
    private Paint progressPaint;    // 进度画笔
    private TextPaint textPaint;    // 文字画笔
    private StaticLayout textLayout; // 多行文字布局

    // ========== 数据字段 ==========
    private String text;            // 显示文字
    /**
     * Used when the text attribute is missing, so text is never null after the XML constructor
     * finishes.
     */
    private String emptyText = "";  // 默认空文字
    private float progress = 0;     // 当前进度
    /**
     * Defaults to 5000 ms, and no Java setter changes it; getDuration exposes it to other code.
     */
    private long duration = 5000;   // 倒计时总时长（毫秒）

    // ========== 事件监听 ==========
    private CountdownListener listener;  // 倒计时事件监听器

    // ========== 倒计时器 ==========
    public CountDownTimer timer = null;

    static {
        // This call runs before TAG is assigned, because static initializers execute in the order
        // they are written.
        ktEE.classes3Init0(394);
        TAG = CountdownView.class.getSimpleName();
    }

    /**
     * 倒计时事件监听器
     */
    public interface CountdownListener {
        /** 倒计时结束回调 */
        void onFinish();
        /** 倒计时进度回调 */
        void onTick();
    }

    /**
     * 构造方法
     */
    public CountdownView(Context context) {
        // Passing null attributes means no XML values are found, so each style field takes its
        // default constant.
        this(context, null);
    }

    // ========== 供计时器访问字段的静态方法 ==========
    public static float setProgress(CountdownView view, float progress) {
        // The field is only stored, with no invalidate call, so any redraw is left to the caller;
        // returning the value lets callers use it as an assignment result.
        view.progress = progress;
        return progress;
    }

    public static String getText(CountdownView view) {
        return view.text;
    }

    public static String setText(CountdownView view, String text) {
        view.text = text;
        return text;
    }

    public static CountdownListener getListener(CountdownView view) {
        return view.listener;
    }

    public static long getDuration(CountdownView view) {
        return view.duration;
    }

    /**
     * 带属性集的构造方法
     * 从XML属性中读取自定义样式
     *
     * @param context 上下文
     * @param attrs XML属性集
     */
    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The indices used in the reads below are positions in this array, not the order of
        // reading: 0 ring color, 1 progress color, 2 stroke width, 3 text, 4 text color, 5 text
        // size.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.g9j, R.attr.efe, R.attr.kwr, R.attr.y0a, R.attr.vnb, R.attr.p3p});
        ringColor = a.getColor(0, DEFAULT_RING_COLOR);
        strokeWidth = a.getDimension(2, DEFAULT_STROKE_WIDTH);
        progressColor = a.getColor(1, DEFAULT_PROGRESS_COLOR);
        text = a.getString(3);
        if (text == null) {
            text = emptyText;
        }
        textSize = a.getDimension(5, DEFAULT_TEXT_SIZE);
        textColor = a.getColor(4, DEFAULT_TEXT_COLOR);
        // The TypedArray must not be read after recycle, so every attribute is copied into a field
        // first.
        a.recycle();
        // Called last, so all style fields and the text already hold their final values when it
        // runs.
        o0oo0o0();
    }

    // 以下方法由本地代码实现
    private native void o0oo0o0();

    public native void OOOOo0o(CountdownListener l);

    public native void OOoO0o0(long millis);

    public native void o0O0ooO0(String text);

    public native void oO0O0OO(long millis);

    public native void oO0o0O();

    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    @Override
    public native void onDraw(Canvas canvas);

}
