/*
 * Shows a draggable floating icon in an in-app panel window added through WindowManager. After a
 * drag it snaps the icon to the nearer screen edge, and after idle time it tucks the icon half
 * off-screen. initFloat must run first: it creates mFloatLayoutParams, adds the view and then
 * makes it invisible, and firstShowFloat later shows it at the spot getFloatPosition derives from
 * the direction fields, which loadFloatInitPosition can override. dispatchTouchEvent drives the
 * rest: a press cancels queued hide tasks and pops the icon back out, moves clamp the window to
 * the screen, and a release snaps it to an edge and schedules a hide. Timer tasks and window
 * updates are all posted to the main thread.
 */
package app.floatwindow;

import static app.crypto.text.StringDecoder.decryptString;
import static app.crypto.text.XorDecoder.decode;

import app.config.Settings;
import app.image.decode.MainThread;
import app.nativebridge.NativeLogger;
import app.sdk.AppSdk;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FloatView extends RelativeLayout {

    private ImageView mFloatIcon;
    /**
     * Null until initFloat runs. Because gravity is START|TOP, x and y are pixel offsets from the
     * top-left corner, and x goes negative while the icon is tucked on the left.
     */
    public WindowManager.LayoutParams mFloatLayoutParams;

    private static final String TAG = decryptString(new byte[]{}, 90);

    private static final String KEY_FLOAT_DIRECTION = decryptString(new byte[]{}, 154);

    //悬浮图标默认大小
    private static final int DEFAULT_FLOAT_SIZE = 150;
    //悬浮图标边距
    private static final int FLOAT_ICON_MARGIN = 15;

    //图标初始一半显示、一半隐藏角度
    private static final int FLOAT_HIDDEN_APT = -45;   //保持正半圆

    /**
     * getFloatPosition reads any value other than -1 or 1 as an absolute x in pixels, and values
     * at or below zero give 0.
     */
    private int mFloatDirectionX = -1;   //x->   -1  表示靠左，  1  表示靠右
    /**
     * Values other than -1, 0 and 1 are read as an absolute y. Values below -1 fall back to 10% of
     * the screen height.
     */
    private int mFloatDirectionY = 1;   //y->   -1  表示底部，  1  表示顶部    0  居中

    private boolean isDrag = false;     //是否处于拖动状态
    /**
     * Measured in raw pixels from the press point, so a finger that drifts more than 5 px on
     * either axis turns a tap into a drag.
     */
    private int mTouchSlop = 5;  //就比较小
    public WindowManager mWindowManager;

    private float xInView;   //触摸点在View中坐标

    /**
     * Offset of the press inside the view. layoutUpDate subtracts it from raw coordinates so the
     * icon keeps its grip point under the finger instead of jumping.
     */
    public float yInView;

    /**
     * -1 means no touch has happened yet, and isRightFloat then falls back to the window's x.
     */
    private float xInScreen = -1;   //触摸点在屏幕坐标

    private int mStartX;

    private int mStartY;

    /**
     * Physical screen size in pixels. In landscape with the activity's status bar hidden, the
     * width is widened by the status bar height.
     */
    public int mScreenHeight;
    public int mScreenWidth;

    /**
     * Zero until onLayout runs, so positions computed before the first layout treat the icon as
     * having no size.
     */
    public int mWidth;
    public int mHeight;
    //状态栏高度
    private int mStatusBarHeight;

    /**
     * Only the snap animation sets this back to true. A tap with no drag therefore leaves it
     * false, and the five-second task from ACTION_UP then does nothing.
     */
    private boolean isWelt = true; //记录是否操作过，如果执行过速滑，手指滑动则设置为false
    /**
     * Target x of the snap animation: 0 on the left, or the right edge minus the icon width.
     */
    private int mWeltMoveDistance = 0;  //自动滑动位置
    private boolean mHidden = false;  //是否处于隐藏状态
    /**
     * True while a drag is in progress. hiddenFloat does nothing while it is set.
     */
    private boolean isMove = false;

    /**
     * One timer thread per view. Its tasks run off the main thread, which is why they post their
     * work through MainThread.
     */
    private Timer mTimer = new Timer();

    //处理悬浮球在列队中的任务
    private static ConcurrentLinkedQueue<TimerTask> mHiddenTaskQeque = new ConcurrentLinkedQueue<>();


    public FloatView(Context context) {
        this(context, null);
    }

    public FloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // getStatusBarHeight returns 0 when the system dimension is not found, so 100 px is used
        // as a fallback for all edge math.
        mStatusBarHeight = getStatusBarHeight();
        if (mStatusBarHeight <= 0) {
            mStatusBarHeight = 100;
        }
        Pair<Integer, Integer> sx = ScreenUtils.getPhysicalScreenSize(context);

        mScreenWidth = sx.first;
        mScreenHeight = sx.second;

        // May be null, in which case isHiddenStatusBar returns false and the width stays as
        // measured.
        Activity activity = AppSdk.getInstance().getCurrentActivity();

        boolean isHiddenStatusBar = isHiddenStatusBar(activity);

        // Example: a 1920 px wide landscape screen with a 100 px status bar hidden becomes 2020 px
        // wide.
        if (isHiddenStatusBar && isLandscape()) {
            mScreenWidth = mScreenWidth + mStatusBarHeight;
        }

        NativeLogger.log(decode(new byte[]{}, 240), decryptString(new byte[]{}, 140) + mScreenWidth + decode(new byte[]{}, 77) + mScreenHeight + decode(new byte[]{}, 193) + mStatusBarHeight);

        mWindowManager = ((WindowManager) getContext().getSystemService(decode(new byte[]{}, 184)));
        setClickable(true);

        // The drawable is looked up by name in the host package. firstShowFloat later swaps it for
        // another one.
        mFloatIcon = new ImageView(context);
        mFloatIcon.setImageResource(ResourceHelper.getDrawableId(AppSdk.getInstance().getPackageName(), decryptString(new byte[]{}, 48)));

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 15 px margin on every side makes the view 30 px wider and taller than the icon, and
        // that size is what mWidth and mHeight record.
        layoutParams.setMargins(FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN);

        addView(mFloatIcon, layoutParams);
    }

    /**
     * 加载上次浮球位置
     */
    public void loadFloatInitPosition() {
        // Takes effect only if called before initFloat or firstShowFloat, since getFloatPosition
        // reads the fields at those points. The stored string must contain the separator. With a
        // single part, strings[1] throws. That exception, like a number that fails to parse, is
        // caught, and the previous directions are kept.
        String posStr = Settings.getInstance().getString(decryptString(new byte[]{}, 86));
        if (TextUtils.isEmpty(posStr)) {
            return;
        }
        if (!posStr.contains(decode(new byte[]{}, 165))) {
            return;
        }
        String[] strings = posStr.split(decode(new byte[]{}, 137));

        if (strings == null || strings.length > 2) {
            return;
        }
        try {
            Integer x = Integer.valueOf(strings[0]);
            Integer y = Integer.valueOf(strings[1]);
            NativeLogger.log(decryptString(new byte[]{}, 89), decryptString(new byte[]{}, 43) + x + decryptString(new byte[]{}, 29) + y);
            mFloatDirectionX = x;
            mFloatDirectionY = y;
        } catch (Exception e) {
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }


    @Override
    public void onLayout(boolean isChanged, int left, int top, int right, int bottom) {
        super.onLayout(isChanged, left, top, right, bottom);

        // Captures the real window size after each layout. The edge, clamp and hide positions all
        // subtract these values.
        mWidth = getWidth();
        mHeight = getHeight();
    }

    /**
     * 每次点击screen 都会首先从    该事件产生，然后分发给child
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The action is not masked, so secondary-pointer events fall through to the default
        // branch.
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new press clears the drag flags and records the start point, the offset in the
                // view and the raw x that isRightFloat uses.
                isMove = false;
                isWelt = false;
                //getRawX()是触摸位置相对于屏幕的坐标  getX()是相对于按钮的坐标
                mStartX = (int) ev.getRawX();
                mStartY = (int) ev.getRawY();
                yInView = ev.getY();
                xInView = ev.getX();
                xInScreen = ev.getRawX();

                NativeLogger.log(decryptString(new byte[]{}, 77), decode(new byte[]{}, 63) + ev.getRawX() + decode(new byte[]{}, 175) + ev.getRawY() + decryptString(new byte[]{}, 232) + ev.getX() + decode(new byte[]{}, 53) + ev.getY());

                //重置位置任务
                clearHiddenQeque();

                // The pending hide tasks were cancelled just above. restFloatStatus now undoes the
                // fade and tilt and pops the icon fully back onto its edge.
                restFloatStatus();
                break;
            case MotionEvent.ACTION_MOVE:
                isWelt = false;
                // Deltas are measured from the press point, not from the last move, so once the
                // slop is exceeded isDrag stays set until ACTION_UP.
                int dx = (int) ev.getRawX() - mStartX;
                int dy = (int) ev.getRawY() - mStartY;
                //更新浮动窗口位置参数
                //可能是拖拽 判断条件
                if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                    isDrag = true;
                    isMove = true;
                    // Any open popup menu is closed as soon as the gesture becomes a drag.
                    FloatMenuManager.dismissPopWindow();
                }
                NativeLogger.log(decryptString(new byte[]{}, 10), decryptString(new byte[]{}, 11) + isDrag + decode(new byte[]{}, 15) + ev.getRawX() + decryptString(new byte[]{}, 184) + ev.getRawY() + decode(new byte[]{}, 86) + ev.getX() + decryptString(new byte[]{}, 66) + ev.getY());

                //刷新悬浮窗，保持不移到屏幕外
                layoutUpDate(ev);
                // Before the slop is crossed, layoutUpDate returns early, so this just reposts the
                // unchanged params.
                updateViewLayout(mFloatLayoutParams);
                //getRawX是触摸位置相对于屏幕的坐标
                //getX是触摸位置相对于控件的坐标
                xInScreen = ev.getRawX();

                mHidden = false;
                break;
            case MotionEvent.ACTION_UP:
                isMove = false;
                xInScreen = ev.getRawX();
                // Only a real drag snaps to an edge. A tap leaves the position as popFloat set it
                // on ACTION_DOWN.
                if (isDrag) {
                    startAnim();
                    isDrag = false;
                }
                NativeLogger.log(decode(new byte[]{}, 73), decode(new byte[]{}, 243) + ev.getRawX() + decode(new byte[]{}, 208) + ev.getRawY() + decode(new byte[]{}, 23) + ev.getX() + decode(new byte[]{}, 193) + ev.getY());

                //如果5秒没有再操作，隐藏
                TimerTask timerTask = genHiddenTask1();
                // Queued so the next press can cancel it, then fired after 5000 ms on mTimer. It
                // hides the icon only if isWelt is still true and the icon is not already hidden.
                mHiddenTaskQeque.add(timerTask);
                mTimer.schedule(timerTask, 5000);
                break;
            default:
                break;
        }
        // The event still goes through the normal dispatch, so children and click handling see it
        // too.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 初始化，第一次显示
     */
    public void firstShowFloat() {
        // Requires initFloat to have created mFloatLayoutParams. It shows the view, swaps in
        // another drawable and moves to the position derived from the direction fields.
        setVisibility(VISIBLE);
        setClickable(true);
        mFloatIcon.setImageResource(ResourceHelper.getDrawableId(AppSdk.getInstance().getPackageName(), decode(new byte[]{}, 216)));

        Pair<Integer, Integer> position = getFloatPosition();
        mFloatLayoutParams.x = position.first;
        mFloatLayoutParams.y = position.second;

        updateViewLayout(mFloatLayoutParams);
    }

    private void startAnim() {

        ValueAnimator animator = null;
        // The side is chosen from the window's left x against half the screen. Example: width
        // 1080, icon 180, x 700 gives a right snap to 900. In landscape on a 2020 px width with a
        // 100 px status bar, the target is 1740.
        if (mFloatLayoutParams.x < mScreenWidth / 2) {
            //移动到左边边缘
            mWeltMoveDistance = 0;
            NativeLogger.log(decryptString(new byte[]{}, 86), decryptString(new byte[]{}, 142) +
                    mWeltMoveDistance);
            animator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        } else {
            //移到右边边缘

            if (isLandscape()) {
                mWeltMoveDistance = (mScreenWidth - mWidth) - mStatusBarHeight;
            } else {
                mWeltMoveDistance = mScreenWidth - mWidth;
            }
            NativeLogger.log(decryptString(new byte[]{}, 228), decode(new byte[]{}, 123) +
                    mWeltMoveDistance);
            animator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        }

        // Over 200 ms, each frame writes x and posts a window update. Setting isWelt on every
        // frame marks the icon as resting on an edge for genHiddenTask1.
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                isWelt = true;
                mFloatLayoutParams.x = ((Integer) animation.getAnimatedValue()).intValue();

                updateViewLayout(mFloatLayoutParams);
            }

        });
        animator.start();
    }



    private void layoutUpDate(MotionEvent event) {
        //手指移动的时候更新浮动窗口的位置
        if (!isDrag) {
            return;
        }
        // Example: raw x 500 with a press 40 px into the view gives a window x of 460.
        int x = (int) (event.getRawX() - xInView);
        int y = (int) (event.getRawY() - yInView);
        //去掉状态栏才是正常坐标
        int boundY = mScreenHeight - mHeight - FloatMenuManager.getPopMenuHeight() / 3;
        int boundX = mScreenWidth - mWidth;

        int top;
        if (isLandscape()) {
            //横屏
            top = mStatusBarHeight;

            NativeLogger.log(app.crypto.text.StringDecoder.decryptString(new byte[]{}, 22), decryptString(new byte[]{}, 151) + y + decryptString(new byte[]{}, 226) + x + decryptString(new byte[]{}, 91) + top + decryptString(new byte[]{}, 37) + boundY);
        } else {
            //竖屏
            top = (mStatusBarHeight + FloatMenuManager.getPopMenuHeight() / 4);

            NativeLogger.log(decode(new byte[]{}, 139), decode(new byte[]{}, 7) + y + decryptString(new byte[]{}, 5) + x + decryptString(new byte[]{}, 146) + top + decryptString(new byte[]{}, 83) + boundY);
        }

        // y is clamped between the top and bottom limits, and x between 0 and the screen width
        // minus the view width.
        if (y <= top) {
            y = top;
        } else if (y >= boundY) {
            y = boundY;
        }
        if (x < 0) x = 0;
        else if (x > boundX) x = boundX;

        mFloatLayoutParams.x = x;
        mFloatLayoutParams.y = y;
    }

    /**
     * 跳到上一次的悬浮窗位置
     */
    private void popFloat() {

        // Brings the icon fully back onto its edge. Example: width 1080 and icon 180 set x to 900
        // on the right, then 800 in landscape with a 100 px status bar.
        if (isRightFloat()) {
            if (mHidden) {
                mHidden = false;

                mFloatLayoutParams.x = mScreenWidth - mWidth;
            } else if (mFloatLayoutParams.x < mScreenWidth - mWidth) {

                mFloatLayoutParams.x = mScreenWidth - mWidth;
            }

            if (isLandscape()) {
                //如果是横屏，则要 减去 右侧那一块，不然图标无法显示
                mFloatLayoutParams.x = mFloatLayoutParams.x - mStatusBarHeight;
            }
        } else {

            // On the left side, any tucked or inward x goes back to 0.
            if (mHidden) {
                mHidden = false;
                mFloatLayoutParams.x = 0;
            } else if (mFloatLayoutParams.x > 0) {

                mFloatLayoutParams.x = 0;
            }
        }

        NativeLogger.log(decryptString(new byte[]{}, 221), decode(new byte[]{}, 160) +
                mFloatLayoutParams.x);
        updateViewLayout(mFloatLayoutParams);
    }

    public boolean isRightFloat() {
        // The last touch's raw x decides the side. Example: on a 1080 px screen, a touch at 600
        // counts as right because 600 > 540.
        if (xInScreen != -1) {
            boolean right = xInScreen > mScreenWidth / 2;
            return right;
        } else {
            return mFloatLayoutParams.x > mScreenWidth / 2;
        }
    }

    /**
     * 重置位置信息
     */
    private void restFloatStatus() {
        // Undoes the 0.8 alpha and ±45° tilt that hiddenFloat applied, rotating about the icon's
        // centre.
        mFloatIcon.setAlpha(1f);
        mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2f);
        mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2f);
        mFloatIcon.setRotation(0);

        NativeLogger.log(decode(new byte[]{}, 6), decryptString(new byte[]{}, 91) + mHidden +
                decode(new byte[]{}, 169) + isRightFloat());

        popFloat();
    }


    /**
     * Unlike the ACTION_UP task, genHiddenTask2 does not check isWelt. The task is queued so that
     * a later press cancels it.
     */
    public void hiddenFloat2(long time) {
        TimerTask timerTask = genHiddenTask2();
        mHiddenTaskQeque.add(timerTask);
        mTimer.schedule(timerTask, time);
    }

    //隐藏到边缘
    private void hiddenFloat() {
        NativeLogger.log(decode(new byte[]{}, 175), decode(new byte[]{}, 64) + isMove + decryptString(new byte[]{}, 177) + mHidden);
        // Skipped during a drag or when the icon is already hidden, so repeated timer firings do
        // nothing.
        if (!isMove && !mHidden) {

            NativeLogger.log(decode(new byte[]{}, 90), decryptString(new byte[]{}, 144) +
                    mWidth + decode(new byte[]{}, 206) + mWidth / 2);
            FloatMenuManager.dismissPopWindow();
            mFloatIcon.setAlpha(0.8f);
            mHidden = true;

            // On the right, x leaves half the view past the edge. Example: 1080 - 180 / 2 = 990.
            // On the left, x = -90 does the same, and the icon tilts the opposite way so it faces
            // into the screen.
            if (isRightFloat()) {
                mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2f);
                mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2f);

                mFloatIcon.setRotation(FLOAT_HIDDEN_APT);
                if (isLandscape()) {
                    //如果是横屏， 则占满  减去 右边的 状态栏 StatusBar
                    mFloatLayoutParams.x = mScreenWidth - mWidth / 2 - mStatusBarHeight;
                } else {
                    mFloatLayoutParams.x = mScreenWidth - mWidth / 2;
                }

                NativeLogger.log(decryptString(new byte[]{}, 195), decode(new byte[]{}, 97) +
                        mFloatLayoutParams.x + decryptString(new byte[]{}, 25) + mFloatLayoutParams.y);
                updateViewLayout(mFloatLayoutParams);
            } else {
                mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2f);
                mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2f);
                mFloatIcon.setRotation(-FLOAT_HIDDEN_APT);

                mFloatLayoutParams.x = -(mWidth / 2);
                NativeLogger.log(decode(new byte[]{}, 197), decode(new byte[]{}, 160) +
                        mFloatLayoutParams.x + decryptString(new byte[]{}, 96) + mFloatLayoutParams.y);
                updateViewLayout(mFloatLayoutParams);
            }
        }
    }

    public Pair<Integer, Integer> getFloatPosition() {

        NativeLogger.log(decryptString(new byte[]{}, 125), decryptString(new byte[]{}, 109) + mFloatDirectionX + decryptString(new byte[]{}, 251) + mFloatDirectionY);

        int x;
        int y;

        // Maps the edge codes to pixels. -1 gives 0, and 1 gives the right edge, which is the full
        // screen width if mWidth is still 0.
        if (mFloatDirectionX == -1) {
            x = 0;
        } else if (mFloatDirectionX == 1) {
            x = mScreenWidth - mWidth;
        } else {
            if (mFloatDirectionX <= 0) {
                x = 0;
            } else {
                x = mFloatDirectionX;
            }
        }

        // Bottom is 90% of the height, or 80% in landscape. Example: 1920 gives 1728, and 1080 in
        // landscape gives 864.
        if (mFloatDirectionY == -1) {
            y = (int) (mScreenHeight *
                    0.9);
            if (isLandscape()) {
                //只有横屏，才占满
                y = (int) (mScreenHeight * 0.8);
            }
        } else if (mFloatDirectionY == 1) {
            // Top is 10% of the height, plus the status bar in landscape. Example: 108 + 100 =
            // 208.
            y = (int) (mScreenHeight * 0.1);
            if (isLandscape()) {
                //只有横屏，才占满
                //顶部 则加上   状态栏    StatusBar
                y = y + mStatusBarHeight;
            }
        } else if (mFloatDirectionY == 0) {
            y = (int) (mScreenHeight * 0.5);
        } else {
            if (mFloatDirectionY <= 0) {
                y = (int) (mScreenHeight * 0.1);
            } else {
                y = mFloatDirectionY;
            }
        }

        NativeLogger.log(decryptString(new byte[]{}, 240), decode(new byte[]{}, 167) +
                x + decode(new byte[]{}, 200) + y);

        return new Pair<>(x, y);
    }


    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up a system dimension by name. A result of 0 means it was not found and leaves the
        // height at 0.
        int resourceId = getResources().getIdentifier(
                decryptString(new byte[]{}, 219), decode(new byte[]{}, 21), decode(new byte[]{}, 143));
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    private void updateViewLayout(final WindowManager.LayoutParams layoutParams) {
        // Animator frames and timer paths call this, so the update is posted to the main thread.
        // The same params object is passed, so the update applies whatever x and y hold when it
        // runs.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                mWindowManager.updateViewLayout(FloatView.this, layoutParams);
            }
        });

    }

    public void initFloat(final int width, final int height) {

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen for the half-hidden state.
        // NOT_TOUCH_MODAL and NOT_FOCUSABLE let touches outside the icon and key input reach the
        // activity beneath.
        mFloatLayoutParams = new WindowManager.LayoutParams(width, height, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
        //这是左侧上方显示位置
        mFloatLayoutParams.gravity = Gravity.START | Gravity.TOP;

        Pair<Integer, Integer> position = getFloatPosition();
        mFloatLayoutParams.x = position.first;
        mFloatLayoutParams.y = position.second;

        mWindowManager.addView(this, mFloatLayoutParams);

        // Runs after the window is added, so the view is laid out but invisible until
        // firstShowFloat.
        post(new Runnable() {
            @Override
            public void run() {
                NativeLogger.log(decryptString(new byte[]{}, 67), decode(new byte[]{}, 89));
                setVisibility(INVISIBLE);
            }
        });
    }

    private boolean isHiddenStatusBar(Activity activity) {

        if (activity != null) {
            int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            // Tests the SYSTEM_UI_FLAG_FULLSCREEN bit on the activity's decor view.
            boolean isHidden = ((systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN);
            return isHidden;
        } else {
            return false;
        }
    }

    public int getFloatDirectionX() {
        return mFloatDirectionX;
    }

    public int getFloatDirectionY() {
        return mFloatDirectionY;
    }

    public boolean isHidden() {
        return mHidden;
    }

    //处于可见状态，才执行
    private TimerTask genHiddenTask1() {
        return new TimerTask() {
            @Override
            public void run() {

                NativeLogger.log(decode(new byte[]{}, 85), decode(new byte[]{}, 209));
                NativeLogger.log(decode(new byte[]{}, 73), decryptString(new byte[]{}, 28) + isWelt + decode(new byte[]{}, 7) + isRightFloat() + decode(new byte[]{}, 115) + mHidden);
                // Runs on the timer thread and reads isWelt and mHidden there. Only the hide
                // itself is posted to the main thread.
                if (isWelt && !mHidden) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {

                            hiddenFloat();

                        }
                    });
                }
            }
        };
    }


    private TimerTask genHiddenTask2() {
        return new TimerTask() {
            @Override
            public void run() {

                NativeLogger.log(decode(new byte[]{}, 57), decryptString(new byte[]{}, 44));
                // Hides unconditionally once it fires, apart from hiddenFloat's own checks.
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {

                        hiddenFloat();

                    }
                });
            }
        };
    }


    /**
     * The queue is static, so a press on any FloatView cancels the pending hide tasks of all
     * instances. Cancelling stops future runs but not a task already executing.
     */
    private static void clearHiddenQeque() {
        if (mHiddenTaskQeque.isEmpty()) {
            return;
        }
        for (TimerTask tt : mHiddenTaskQeque) {
            if (tt != null) {
                tt.cancel();
            }
        }
        mHiddenTaskQeque.clear();
    }


}
