/*
 * Base of a link to the login side: subclasses implement start() and report an int state through
 * ResultCallback, and stop() silences them by dropping the callback.
 */
package com.vivo.unionsdk.plugin2;

import android.content.Context;

/**
 * A link to the login side (the game-center app, or the web), started by LoginController; it reports its
 * state (0 linked, other values failed) through ResultCallback.
 */
public abstract class LoginTask {
    protected final Context context;
    protected final String appId;
    protected final int appType;
    /**
     * The constructor does not set it, so it stays 0 until a subclass assigns it.
     */
    protected int registerType;
    protected ResultCallback callback;

    public LoginTask(Context context, String appId, int appType, ResultCallback callback) {
        this.context = context;
        this.appId = appId;
        this.appType = appType;
        this.callback = callback;
    }

    public abstract void start();

    /**
     * Stops the task: it reports no more results.
     */
    public void stop() {
        this.callback = null;
    }

    public interface ResultCallback {
        void onResult(int state);
    }
}
