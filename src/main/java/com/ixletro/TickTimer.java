/*
 * A CountDownTimer that keeps a reference to the CountdownView it serves; the total time and tick
 * interval are fixed at construction, and both the tick and the finish callbacks are native.
 */
package com.ixletro;

import android.os.CountDownTimer;
import android.support.util.ktEE;

public class TickTimer extends CountDownTimer {
    public final CountdownView countdownView;

    static {
        ktEE.classes3Init0(724);
    }

    public TickTimer(CountdownView countdownView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.countdownView = countdownView;
    }

    @Override
    public native void onTick(long millisUntilFinished);

    @Override
    public native void onFinish();

}
