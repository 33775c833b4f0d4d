/*
 * Builds a dialog around a CommonDialogView that has a title, a content text and two text buttons,
 * and gives subclasses setters for them. The constructor fixes the order of setup. It blocks
 * cancel on outside touch, lets initContentView create and install the view, copies the view's
 * four text views into fields, and then makes a background view, found by resource name,
 * transparent. Subclasses call the setters only after super returns, and a subclass can use the
 * shared actionTaken flag to guard a button against repeated taps.
 */
package com.vivo.sdkplugin.dialog;

import app.crypto.text.XorDecoder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class BaseDialog extends Dialog {
    private TextView contentTextView;
    private TextView leftButton;
    private TextView rightButton;

    private TextView titleView;

    public CommonDialogView dialogView;
    public boolean actionTaken;

    public Context context;


    public BaseDialog(Context context) {
        super(context);
        this.actionTaken = false;
        this.context = context;


        setCanceledOnTouchOutside(false);


        // initContentView must run before bindViews, which reads the dialogView it assigns; an
        // override that leaves dialogView null leaves all four view fields null.
        initContentView();
        bindViews();
        clearBackgroundView();
    }

    private void bindViews() {
        if (dialogView != null) {
            this.titleView = dialogView.getTitleTextView();
            this.contentTextView = dialogView.getContentView();
            this.leftButton = dialogView.getLeftButton();
            this.rightButton = dialogView.getRightButton();
        }
    }

    // 将按资源名查到的背景视图设为透明，查找失败时忽略
    private void clearBackgroundView() {
        try {
            // getIdentifier returns 0 when the name is not found, and any exception from the
            // lookup or from a missing view is dropped so that the dialog still builds.
            int bg_id = getContext().getResources().getIdentifier(XorDecoder.decode(new byte[]{}, 202), null, null);

            View background_view = findViewById(bg_id);
            background_view.setBackgroundColor(Color.TRANSPARENT);

        } catch (Exception e) {

        }
    }

    public void setContentHtml(String message) {
        if (this.contentTextView != null) {
            this.contentTextView.setText(Html.fromHtml(message));
        }
    }

    /**
     * Unlike the HTML setters this has no null check, so it fails if bindViews found no view; it
     * returns the button so callers can attach a click listener.
     */
    public TextView setLeftButtonText(String leftButtonText) {
        this.leftButton.setText(leftButtonText);
        return this.leftButton;
    }

    public void initContentView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CommonDialogView dialogView = new CommonDialogView(this.context);
        setContentView(dialogView, dialogView.getDefaultLayoutParams());
        this.dialogView = dialogView;
    }

    public void resetActionTaken() {
        this.actionTaken = false;
    }

    public View getContentView() {
        return this.contentTextView;
    }

    public Context getHostContext() {
        return this.context;
    }

    public void setTitleHtml(String title) {
        if (this.titleView != null) {
            this.titleView.setText(Html.fromHtml(title));
        }
    }

    public TextView setRightButtonText(String rightButtonText) {
        this.rightButton.setText(rightButtonText);
        return this.rightButton;
    }
}
