/*
 * Shows a non-cancelable dialog whose buttons the subclass adds in a vertical column. Each button
 * records where it was touched; on click it dismisses the dialog and then reports its action code,
 * that point and a fixed click source to the action listener. The listeners and the ad are set
 * beforehand, and show reads them when it builds the dialog.
 */
package com.vivo.mobilead.unified.base.view.z;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.mobilead.model.EventTypes;

/**
 * The skip-confirm dialog of the reward page, for an ad of type T: its buttons tell the listener their
 * action (see z.c.DialogActionListener) and where they were tapped.
 */
public abstract class SkipConfirmDialog<T> {
    protected final Context context;
    protected T ad;
    private com.vivo.mobilead.unified.base.view.z.c.DialogActionListener listener;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;
    protected Dialog dialog;

    public SkipConfirmDialog(Context context) {
        this.context = context;
    }

    public void setActionListener(com.vivo.mobilead.unified.base.view.z.c.DialogActionListener listener) {
        this.listener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
    }

    public void setAd(T ad) {
        this.ad = ad;
    }

    public void show() {
        // A new Dialog is built on every call, so the field and isShowing track only the latest
        // one. Set the dismiss and show listeners before calling, because later setter calls don't
        // reach a dialog already built.
        dialog = new Dialog(context);
        // Back presses and outside taps leave the dialog open.
        dialog.setCancelable(false);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.VERTICAL);
        addButtons(buttons);
        dialog.setContentView(buttons);
        dialog.setOnShowListener(showListener);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    /** Adds the dialog's buttons. */
    protected abstract void addButtons(LinearLayout buttons);

    /** A button that closes the dialog and tells the listener its action. */
    @SuppressLint("ClickableViewAccessibility")
    protected Button addButton(LinearLayout buttons, int textId, final int actionType) {
        final Button button = new Button(context);
        button.setText(textId);
        // Shared by the two listeners: the touch listener writes the latest touch point, relative
        // to the button, and the click listener reads it.
        final int[] touch = new int[2];
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touch[0] = (int) event.getX();
                touch[1] = (int) event.getY();
                // Returning false lets the button's own handling go on, so clicks still fire.
                return false;
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(actionType, new com.vivo.mobilead.unified.base.view.z.b.DialogClickPoint(touch[0], touch[1]));
            }
        });
        buttons.addView(button);
        return button;
    }

    /** Closes the dialog and tells the listener the action. */
    protected void onAction(int actionType, com.vivo.mobilead.unified.base.view.z.b.DialogClickPoint clickInfo) {
        if (dialog != null) {
            // Dismissed before the listener is told, so isShowing already returns false inside the
            // listener.
            dialog.dismiss();
        }
        if (listener != null) {
            // The click source is always ClickSource.b, whichever button was tapped.
            listener.onAction(actionType, clickInfo, EventTypes.ClickSource.b);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
