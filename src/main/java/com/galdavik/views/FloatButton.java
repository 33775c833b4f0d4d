/*
 * Shows a draggable image in its own overlay window through WindowManager. The constructor
 * inflates the layout, finds the image view and makes this object its touch listener. show adds
 * the window at the given position and hide removes it. onTouch tracks raw screen coordinates:
 * moving more than 10 pixels from the press point drags the window. A release without such a move
 * counts as a click and goes to the listener set with setOnClickListener.
 */
package com.galdavik.views;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;
import app.nativebridge.NativeLogger;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 需要窗口权限
 */
public class FloatButton implements View.OnTouchListener
{
    private String TAG = XorDecoder.decode(new byte[]{}, 109);
    //上下文
    private Context mContext;

    private View mFloatView;
    private float mLastX;
    private float mLastY;
    /**
     * 浮标状态
     */
    private boolean isMove;

    private ImageView mImageView;
    private WindowManager mWindowManager;
    private int mStatusBarHeight;
    private View.OnClickListener mClickListener;

    public FloatButton(Context context, int layoutId, int resId) {
        mContext = context;

        mWindowManager = (WindowManager)
                mContext.getSystemService(XorDecoder.decode(new byte[]{}, 93));

        // The status bar height is read once and reused on every drag, which subtracts it from the
        // raw touch y.
        mStatusBarHeight = getStatusBarHeight();
        // The view is inflated with no parent, so it only gets window layout params when show adds
        // it to the window manager.
        mFloatView = LayoutInflater.from(mContext).inflate(layoutId, null);
        mImageView = (ImageView) mFloatView.findViewById(resId);

        //设置悬浮球监听
        mImageView.setOnTouchListener(this);
    }

    /*判断状态栏
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        Resources res = mContext.getResources();
        int resourceId =
                res.getIdentifier(StringDecoder.decryptString(new byte[]{}, 27),
                        StringDecoder.decryptString(new byte[]{}, 218),
                        StringDecoder.decryptString(new byte[]{}, 70));
        // A missing dimension resource gives id 0, which leaves the height at 0 and drag positions
        // unshifted.
        if (resourceId > 0) {
            int sizeOne = mContext.getResources().getDimensionPixelSize(resourceId);

            statusBarHeight = sizeOne;
        }
        return statusBarHeight;
    }

    /**
     * 更新浮标状态
     */
    private void updateViewPosition(int x, int y) {
        // This casts the params that addView attached in show, so it only works while the window
        // is shown.
        WindowManager.LayoutParams mLayoutParams = (WindowManager.LayoutParams) mFloatView.getLayoutParams();
        mLayoutParams.x = x;
        mLayoutParams.y = y;
        mWindowManager.updateViewLayout(mFloatView, mLayoutParams);
    }


    public ImageView getmImageView() {
        return mImageView;
    }

    // 浮标悬浮消失
    public void hide(){
        // The view must currently be attached, so hide is only valid after a matching show.
        mWindowManager.removeView(mFloatView);
    }


    /**
     * 触摸监听
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                //event.X和event.Y是相对于View的坐标
                //event.getRawX()：触摸点相对于屏幕的坐标，包括通知栏状态栏的高度
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                // Half transparency marks a press in progress, and ACTION_UP restores full
                // opacity.
                mImageView.setAlpha(0.5f);
                isMove = false;
                break;

            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getRawX();
                // The window's top left follows the finger; for example, a raw touch at (300, 500)
                // with a 60 pixel status bar moves it to (300, 440).
                int y = (int) event.getRawY() - mStatusBarHeight;
                float dx = event.getRawX() - mLastX;
                float dy = event.getRawY() - mLastY;
                //判断是否为拖动操作
                if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                    updateViewPosition(x, y);
                    isMove = true;
                }

                break;
            case MotionEvent.ACTION_UP:
                mImageView.setAlpha(1f);
                if (!isMove) {
                    // A listener must have been set through setOnClickListener before the first
                    // tap.
                    mClickListener.onClick(v);
                }
                break;
        }

        //此处必须返回true，否则事件获取就是断续的
        return true;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * 显示浮标
     */
    public void show(int X, int Y) {
        //类型
        final WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();

        String SYSTEM = Build.MODEL;
        NativeLogger.log(TAG, StringDecoder.decryptString(new byte[]{}, 87) + SYSTEM);
        // The overlay type is chosen by comparing the device model to a single value, and every
        // other model gets TYPE_PHONE.
        if (SYSTEM.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{}, 122))) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }



        //设置图片格式，效果为背景透明
        mLayoutParams.format = PixelFormat.RGBA_8888;
        //设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Left and top gravity make x and y offsets from the screen's top left corner, matching
        // the raw coordinates used while dragging.
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        //调整悬浮窗口至左上角，便于调整坐标
        //设置悬浮窗口长宽
        mLayoutParams.x = X;
        mLayoutParams.y = Y;
        mLayoutParams.width =  ViewGroup.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Adding the window requires the overlay-window permission noted on the class.
        mWindowManager.addView(mFloatView, mLayoutParams);
    }
}
