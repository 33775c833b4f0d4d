/*
 * Builds the whole view tree in the constructor, with no layout resource: a vertical, white,
 * rounded panel holding the title, the content and a horizontal button row. All sizes are
 * converted from dp or sp when the view is constructed. Callers fill in the texts and attach click
 * handlers through the getters, and size the panel with getDefaultLayoutParams.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The body of the sdkplugin dialogs, built in code: a title, a content text and a row of two buttons. The
 * NOTICE style has only the right button.
 */
public class CommonDialogView extends LinearLayout {
    public enum Style {
        NORMAL,
        NOTICE
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;

    public CommonDialogView(Context context) {
        this(context, Style.NORMAL);
    }

    public CommonDialogView(Context context, Style style) {
        super(context);
        setOrientation(VERTICAL);
        // 16dp of padding surrounds the panel, and the same value is reused as the gap above and
        // below the content text.
        int pad = dp(16);
        setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        setBackground(background);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(Color.DKGRAY);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = pad;
        contentParams.bottomMargin = pad;
        addView(contentView, contentParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        leftButton = newButton(context);
        rightButton = newButton(context);
        // A width of 0 with weight 1 splits the row evenly between the two buttons. In NOTICE
        // style the left button is GONE, so the right button takes the full width.
        buttons.addView(leftButton, new LayoutParams(0, dp(44), 1));
        buttons.addView(rightButton, new LayoutParams(0, dp(44), 1));
        if (style == Style.NOTICE) {
            leftButton.setVisibility(View.GONE);
        }
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView newButton(Context context) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setClickable(true);
        return button;
    }

    /**
     * Converts dp to pixels and truncates the result; for example, dp(44) on a display with
     * density 2.0 gives 88 pixels.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Gives a fixed 300dp width with the height wrapping the content. It is not applied here, so
     * the host has to pass it when adding the view.
     */
    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
