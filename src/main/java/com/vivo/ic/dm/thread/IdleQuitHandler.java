/*
 * Keeps a named handler thread alive only while it has work. Every send records the latest
 * scheduled run time and cancels any pending quit, and every dispatch re-arms a quit message once
 * that latest time has passed. When the quit message is handled, the handler unregisters itself
 * from ThreadManager, which quits its looper.
 */
package com.vivo.ic.dm.thread;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

public class IdleQuitHandler extends Handler {
    private static final boolean DEBUG;

    private static final int QUIT_DELAY_MS = 10000;
    private static final int QUIT_WHAT = -27;
    private static final String TAG = null;

    private final String threadName;
    private boolean quit;
    /**
     * Uptime of the latest non-quit message scheduled so far; -1 until the first send.
     */
    private long lastScheduledTime;

    public IdleQuitHandler(String threadName, Looper looper) {
        super(looper);
        this.quit = false;
        this.lastScheduledTime = -1L;
        this.threadName = threadName;
        log(StringDecoder.decryptString(new byte[]{}, 217));
    }

    // Re-arms the quit message so the thread stops after 10 s without work.
    private void scheduleQuit() {
        if (!this.quit) {
            // A message scheduled for 5000 and dispatched at 5000 gives 0 and arms a quit for
            // 15000. Dispatched at 5000 while another is scheduled for 8000, it gives -3000, so no
            // quit is armed until that later one runs.
            long uptimeMillis = SystemClock.uptimeMillis() - this.lastScheduledTime;
            log(StringDecoder.decryptString(new byte[]{}, 172) + uptimeMillis + XorDecoder.decode(new byte[]{}, 232));
            if (uptimeMillis >= 0) {
                removeMessages(QUIT_WHAT);
                sendEmptyMessageDelayed(QUIT_WHAT, QUIT_DELAY_MS);
            }
        }
    }

    @Override
    public void dispatchMessage(Message message) {
        log(XorDecoder.decode(new byte[]{}, 61) + message.what);
        super.dispatchMessage(message);
        scheduleQuit();
    }

    @Override
    public void handleMessage(Message message) {
        log(XorDecoder.decode(new byte[]{}, 213) + message.what);
        if (message.what == QUIT_WHAT) {
            ThreadManager.getInstance().removeHandler(this.threadName);
            removeMessages(QUIT_WHAT);
            // The handler is already removed at this point, and the flag stops the scheduleQuit
            // call that follows this dispatch from re-arming a quit.
            this.quit = true;
            return;
        }
        super.handleMessage(message);
    }

    // A later pending message cancels the quit until it has been handled.
    @Override
    public boolean sendMessageAtTime(Message message, long uptimeMillis) {
        log(StringDecoder.decryptString(new byte[]{}, 144) + message.what);
        if (message.what != QUIT_WHAT && this.lastScheduledTime < uptimeMillis) {
            this.lastScheduledTime = uptimeMillis;
            removeMessages(QUIT_WHAT);
        }
        return super.sendMessageAtTime(message, uptimeMillis);
    }

    private void log(String msg) {
        VLog.d(XorDecoder.decode(new byte[]{}, 2), this.threadName
                + XorDecoder.decode(new byte[]{}, 78) + msg);
    }

    static {
        DEBUG = true;
    }
}
