/*
 * Adds to the skip-confirm dialog three buttons and a countdown on the keep-watching button, run
 * on the main thread's Handler. show() resets the count and starts ticking once a second,
 * relabelling that button each time. When the count runs out, the dialog fires the keep-watching
 * action itself.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.ad.model.AdModel;

/**
 * The countdown skip-confirm dialog: keep watching (502), close (501) or the ad's button (503); after
 * countdown seconds it goes on watching by itself. setShowTime(showTime) tells it when the ad showed.
 */
public class CountdownSkipConfirmDialog extends com.vivo.mobilead.unified.base.view.z.SkipConfirmDialog<AdModel> {
    private final int countdown;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long showTime;
    private int left;
    private Button continueButton;

    public CountdownSkipConfirmDialog(Context context, int countdown) {
        super(context);
        this.countdown = countdown;
    }

    /** When the ad showed, in ms. */
    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    @Override
    protected void addButtons(LinearLayout buttons) {
        // The keep-watching button is kept in a field so tick() can relabel it each second.
        continueButton = addButton(buttons, android.R.string.cancel, 502);
        addButton(buttons, android.R.string.ok, 501);
        addButton(buttons, android.R.string.search_go, 503);
    }

    @Override
    public void show() {
        super.show();
        // The count is reset on every show, so a dialog shown again counts from the start.
        left = countdown;
        tick();
    }

    private void tick() {
        // A dismissed dialog ends the chain: the next posted tick finds it hidden and returns.
        if (!isShowing()) {
            return;
        }
        if (left <= 0) {
            // At zero, the dialog fires the same code the keep-watching button carries, with a (0,
            // 0) click point.
            onAction(502, new com.vivo.mobilead.unified.base.view.z.b.DialogClickPoint(0, 0));
            return;
        }
        // For example, with countdown 3 the label shows (3) at once, (2) after 1 s and (1) after 2
        // s, and at 3 s action 502 fires.
        continueButton.setText(context.getString(android.R.string.cancel) + " (" + left + ")");
        left--;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000L);
    }
}
